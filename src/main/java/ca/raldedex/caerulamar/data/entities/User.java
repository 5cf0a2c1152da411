/*
 * Plain data holder for one employee, filled through its setters and read through its getters,
 * with no checks, so any long or boolean is kept as given.
 */
package ca.raldedex.caerulamar.data.entities;

/**
 * Employee as the server sends it. employeeRef is the number typed on the keypad, and
 * pictureRequired tells whether a photo must be taken before the first punch.
 */
public class User {
    private long id;

    private long employeeRef;

    private boolean pictureRequired;

    /**
     * Fields that no setter touches keep 0 and false.
     */
    public User(){}

    public long getId(){
        return id;
    }

    public void setId(long id){
        this.id=id;
    }

    public long getEmployeeRef(){
        return employeeRef;
    }

    public void setEmployeeRef(long employeeRef){
        this.employeeRef=employeeRef;
    }

    public boolean isPictureRequired(){
        return pictureRequired;
    }

    public void setPictureRequired(boolean pictureRequired){
        this.pictureRequired=pictureRequired;
    }
}
