/*
 * Plain data holder for one scheduled shift of an employee: start and end dates, the assigned
 * position as text, and numeric references to the employee and the pay period. Nothing checks that
 * start comes before end or that any field is set.
 */
package ca.raldedex.caerulamar.data.entities;

import java.util.Date;

public class UserSchedule {

    private long id;

    private long employeeRef;

    /**
     * Kept as free text, unlike Punch, which refers to a position through a long reference.
     */
    private String assignedPosition;

    private Date start;
    private Date end;

    private long payPeriodRef;

    public UserSchedule(){}

    /**
     * Stores each argument as given; the Date objects are kept by reference, so a later change to
     * a passed-in Date shows through getStart and getEnd.
     */
    public UserSchedule(long id, long employeeRef, String assignedPosition,
                        Date start, Date end, long payPeriodRef){
        this.id=id;
        this.employeeRef=employeeRef;
        this.assignedPosition=assignedPosition;
        this.start=start;
        this.end=end;
        this.payPeriodRef=payPeriodRef;
    }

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

    public String getAssignedPosition(){
        return assignedPosition;
    }

    public void setAssignedPosition(String assignedPosition){
        this.assignedPosition=assignedPosition;
    }

    public Date getStart(){
        return start;
    }

    public void setStart(Date start){
        this.start=start;
    }

    public Date getEnd(){
        return end;
    }

    public void setEnd(Date end){
        this.end=end;
    }

    public long getPayPeriodRef(){
        return payPeriodRef;
    }

    public void setPayPeriodRef(long payPeriodRef){
        this.payPeriodRef=payPeriodRef;
    }

    @Override
    public String toString(){
        // Wraps the position and both dates in single quotes; a null value prints as null inside
        // the quotes.
        return new StringBuffer("UserSchedule{")
                .append("id=")
                .append(id)
                .append(", employeeRef=")
                .append(employeeRef)
                .append(", assignedPosition='")
                .append(assignedPosition)
                .append('\'')
                .append(", start='")
                .append(start)
                .append('\'')
                .append(", end='")
                .append(end)
                .append('\'')
                .append(", payPeriodRef=")
                .append(payPeriodRef)
                .append('}')
                .toString();
    }

}
