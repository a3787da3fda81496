/*
 * Four priority constants built by chaining next from 0, giving Low 0, Normal 1, Hi 2 and
 * Exclusive 3; the value has no public accessor.
 */
package com.pridaria.messaging.util.pdas.statemachine;

public class PriorityEnum
{
  public final static PriorityEnum prioLow = new PriorityEnum(0);
  public final static PriorityEnum prioNormal = prioLow.next();
  public final static PriorityEnum prioHi = prioNormal.next();
  public final static PriorityEnum prioExclusive = prioHi.next();
  private int miValue;
  private PriorityEnum(int aiValue) { miValue = aiValue; }
  private PriorityEnum next() {return new PriorityEnum(miValue+1);}
}
