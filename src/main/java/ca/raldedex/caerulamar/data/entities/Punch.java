/*
 * Plain data holder for one punch: an in and an out timestamp, numeric references to an employee,
 * a schedule, a position and a pay period, and a synced flag. Values move in and out only through
 * the all-arguments constructor and the getters and setters, and no method checks a value or
 * relates one field to another.
 */
package ca.raldedex.caerulamar.data.entities;

import java.util.Date;

public class Punch {
    private long id;

    /**
     * Starts at -1 rather than 0, so an object built with the no-argument constructor still has -1
     * here until a setter or the full constructor replaces it.
     */
    private long punchId=-1L;
    private Date punchIn;
    private Date punchOut;
    private long employeeRef;
    /**
     * Starts at -1 like punchId, while the other reference fields start at Java's default of 0.
     */
    private long scheduleRef=-1L;
    private long positionRef;
    private long payPeriodRef;

    /**
     * Defaults to false and changes only through setSynced or the full constructor.
     */
    private boolean synced;

    public Punch(){}

    /**
     * Sets every field, including the two that otherwise start at -1.
     */
    public Punch(long id, long punchId, Date punchIn, Date punchOut, long employeeRef, long scheduleRef,
                 long positionRef, long payPeriodRef, boolean synced){
        this.id=id;
        this.punchId=punchId;
        this.punchIn=punchIn;
        this.punchOut=punchOut;
        this.employeeRef=employeeRef;
        this.scheduleRef=scheduleRef;
        this.positionRef=positionRef;
        this.payPeriodRef=payPeriodRef;
        this.synced=synced;
    }

    public long getId(){
        return id;
    }

    public void setId(long id){
        this.id=id;
    }

    public long getPunchId(){
        return punchId;
    }

    public void setPunchId(long punchId){
        this.punchId=punchId;
    }

    public Date getPunchIn(){
        return punchIn;
    }

    public void setPunchIn(Date punchIn){
        this.punchIn=punchIn;
    }

    public Date getPunchOut(){
        return punchOut;
    }

    public void setPunchOut(Date punchOut){
        this.punchOut=punchOut;
    }

    public long getEmployeeRef(){
        return employeeRef;
    }

    public void setEmployeeRef(long employeeRef){
        this.employeeRef=employeeRef;
    }

    public long getScheduleRef(){
        return this.scheduleRef;
    }

    public void setScheduleRef(long scheduleRef){
        this.scheduleRef=scheduleRef;
    }

    public long getPositionRef(){
        return positionRef;
    }

    public void setPositionRef(long positionRef){
        this.positionRef=positionRef;
    }

    public long getPayPeriodRef() {
        return payPeriodRef;
    }

    public void setPayPeriodRef(long payPeriodRef){
        this.payPeriodRef=payPeriodRef;
    }

    public boolean isSynced(){
        return synced;
    }

    public void setSynced(boolean synced){
        this.synced=synced;
    }

    @Override
    public String toString(){
        // The dates are appended through their own toString, so a null punchIn or punchOut prints
        // as null instead of throwing.
        return new StringBuffer("Punch{")
                .append("id=")
                .append(id)
                .append(", punchId=")
                .append(punchId)
                .append(", punchIn=")
                .append(punchIn)
                .append(", punchOut=")
                .append(punchOut)
                .append(", employeeRef=")
                .append(employeeRef)
                .append(", scheduleRef=")
                .append(scheduleRef)
                .append(", positionRef=")
                .append(positionRef)
                .append(", payPeriodRef=")
                .append(payPeriodRef)
                .append(", synced=")
                .append(synced)
                .append('}')
                .toString();
    }
}
