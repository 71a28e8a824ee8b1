/*
 * Measures wall-clock time in milliseconds: start() sets both the overall start and a mark, mark()
 * moves only the mark, and stop() freezes the end time. Elapsed methods use the end time once
 * stopped, or the current time otherwise. The marked variant also resets the mark to now, so
 * successive calls give lap times. Results format as seconds with two decimals, e.g. 1234 ms gives
 * "1.23 secs".
 */
package com.hp.psg.common.db.dax;

import java.text.DecimalFormat;

public 
class DaxTimer
{
  public
  void
  start()
  {
    fTimerStart       = System.currentTimeMillis();
    fTimerStartMarked = fTimerStart;
    fTimerEnd         = -1;
  }

  public
  void
  mark()
  {
    fTimerStartMarked = System.currentTimeMillis();
    // Calling mark() before start() also sets the overall start.
    if ( fTimerStart < 0 ) fTimerStart = fTimerStartMarked;

    fTimerEnd       = -1;
  }

  public
  void
  stop()
  {
    fTimerEnd = System.currentTimeMillis();
  }

  public
  long
  getElapseTimeMillis()
  {
    long t = fTimerEnd<0?System.currentTimeMillis():fTimerEnd;

    return t - fTimerStart;
  }

  public
  long
  getElapseTimeMillisMarked()
  {
    long t = fTimerEnd<0?System.currentTimeMillis():fTimerEnd;

    t                 = t - fTimerStartMarked;
    fTimerStartMarked = System.currentTimeMillis();

    return t;
  }

  public
  String
  getElapseTime()
  {
    return timeMillisToString( getElapseTimeMillis() );
  }

  public
  String
  getElapseTimeMarked()
  {
    return timeMillisToString( getElapseTimeMillisMarked() );
  }

  public
  String
  getElapseTimeAndStop()
  {
    stop();
    return getElapseTime();
  }

  private
  String
  timeMillisToString( long t )
  {
    double len = t/1000.0;
    DecimalFormat format = new DecimalFormat("0.00");
    String len_s = format.format(len);

    return len_s + " secs";
  }

  private long fTimerStartMarked = -1,
               fTimerStart = -1,
               fTimerEnd   = -1;
}
