package me.alravo.playertime.data.player;

/**
 * A stretch of play from join to quit, in milliseconds. A running session has no stop time yet (0).
 */
public class Session
{
  private long startTime;
  private long stopTime;
  
  public Session(long startTime, long stopTime)
  {
    this.startTime = startTime;
    this.stopTime = stopTime;
  }
  
  public long getStartTime()
  {
    return this.startTime;
  }
  
  public long getStopTime()
  {
    return this.stopTime;
  }
}
