package com.synenex.JZKFcanjiren.View.calendar;

import java.util.Date;

/**
 * Allows you to show your own dates. Just implement this class to decorate a calendar cell.
 */
public interface CalendarCellDecorator {

    /**
     * Called per cell; flag lets implementations vary the text for that date.
     */
    void decorate(CalendarCellView cellView, Date date,String flag);
}
