/*
 * Fixed set of job lifecycle states with codes 0 to 10, built as class constants behind a private
 * constructor so no other instances exist and states can be compared with ==.
 */
package com.pridaria.messaging.util.pdas.statemachine;

public class JobStateEnum
{
  public final static JobStateEnum jobCancelling = new JobStateEnum(0,"Cancelling");
  public final static JobStateEnum jobWaiting = new JobStateEnum(1,"Waiting");
  public final static JobStateEnum jobReadyToWork = new JobStateEnum(2,"ReadyToWork");
  public final static JobStateEnum jobReadyToCommunicate = new JobStateEnum(3,"ReadyToCommunicate");
  public final static JobStateEnum jobStartedCommunicaton = new JobStateEnum(4,"StartedCommunicaton");
  public final static JobStateEnum jobWaitingForResponse = new JobStateEnum(5,"WaitingForResponse");
  public final static JobStateEnum jobReceivedResponse = new JobStateEnum(6,"ReceivedResponse");
  public final static JobStateEnum jobFinishedCommunicaton = new JobStateEnum(7,"FinishedCommunicaton");
  public final static JobStateEnum jobDone = new JobStateEnum(8,"Done");
  public final static JobStateEnum jobReschedule = new JobStateEnum(9,"Reschedule");
  public final static JobStateEnum jobDestroy = new JobStateEnum(10,"Destroy");
  /**
   * Numeric code exposed by intValue; the state machine itself compares instances, not codes.
   */
  private int miValue;
  /**
   * Display name returned by getType and included in toString.
   */
  private String mType;
  private JobStateEnum(int aiValue,String aType)
  {miValue = aiValue; mType = aType;}
  public int intValue() {return miValue;}
  public String getType() { return mType; }

    /**
     * Produces debug text such as JobStateEnum{miValue=9, mType='Reschedule'}.
     */
    public String toString()
    {
        final StringBuffer sb = new StringBuffer();
        sb.append("JobStateEnum");
        sb.append("{miValue=").append(miValue);
        sb.append(", mType='").append(mType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
