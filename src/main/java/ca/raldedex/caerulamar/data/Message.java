/*
 * Immutable result that Repository.record builds and Repository.punch posts to the screen. A false
 * status means nothing was stored, and the message says why.
 */
package ca.raldedex.caerulamar.data;

/**
 * Outcome of a punch: whether it was recorded, and the text shown to the employee.
 */
public class Message {
    private final boolean status;
    private final String message;

    public Message(boolean status, String message){
        this.status=status;
        this.message=message;
    }

    public boolean isStatus(){
        return status;
    }

    public String getMessage(){
        return message;
    }
}
