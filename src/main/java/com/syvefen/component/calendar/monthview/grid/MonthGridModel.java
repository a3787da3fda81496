/*
 * Lays out one month as six rows of seven day cells for a core grid, starting on a configurable
 * first weekday, and keeps that layout in step with a CalendarDateModel through dateChanged. Year,
 * month and day are held as fields: a new day inside the shown month only moves the selected cell,
 * while a new year or month rebuilds every row. Locale-dependent weekday and month names are kept
 * here for the header cells and other views. After a rebuild or a day change, the date is pushed
 * into the component's selection model when its CHANGE_CURRENT_DATE_WHEN_YEAR_OR_MONTH_CHANGES
 * property is set.
 */
package com.syvefen.component.calendar.monthview.grid;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.DateListener;
import com.syvefen.component.calendar.data.CalendarMonthType;
import com.syvefen.component.calendar.demo.CalendarGridPanel;
import com.syvefen.component.calendar.impl.CalendarDateModel;
import com.syvefen.component.core.CalendarCoreBase;
import com.syvefen.component.core.data.CellAttributes;
import com.syvefen.component.core.grid.CalendarGridModel;
import com.syvefen.component.core.grid.GridCell;
import com.syvefen.component.core.grid.HeaderRow;

import java.awt.Component;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

public class MonthGridModel extends CalendarGridModel implements DateListener {

    private static final String calendarClassName;
    /**
     * Lengths for a non-leap year, indexed by the Calendar month constants, which count January as
     * 0; getDaysInCurrentMonth adds the leap day.
     */
    private int[] daysInMonth = {
        31, 28, 31, 30,
        31, 30, 31, 31,
        30, 31, 30, 31
    };
    /**
     * Sunday-first order; firstWeekdayIndex and weekdayNames both index into this array.
     */
    private int[] weekdayNumbers = {Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY};
    private String[] weekdayNames = new String[weekdayNumbers.length];
    private String[] monthNames = new String[daysInMonth.length];
    private Locale locale = null;
    private int year = 0;
    private int month = 0;
    private int day = 1;
    private Vector cellList = new Vector();
    /**
     * Index into weekdayNumbers of the weekday shown in the first column; 0 is Sunday.
     */
    private int firstWeekdayIndex = 0;
    private CalendarComponent calendarComponent = null;
    private CalendarDateModel calendarModel = null;

    public MonthGridModel(CalendarCoreBase core, CalendarDateModel calendarModel) {
        super(core);
        // The core's component must be a CalendarGridPanel, or this cast throws
        // ClassCastException.
        this.calendarComponent = ((CalendarGridPanel) core.getComponent()).getCalendarComponent();
        this.calendarModel = calendarModel;
        calendarModel.addDateListener(this);

        this.setLocale(Locale.ENGLISH);
        // The grid model is registered before the header cells are added because each
        // WeekdayHeaderRenderer reads its text from the core's grid model.
        core.setGridModel(this);
        addHeaderRenderers();
        // firstWeekdayIndex starts at Sunday, so this call always differs and rebuilds cells from
        // the initial year, month and day; setDate then moves the grid to the date model's date.
        setFirstWeekday(Calendar.MONDAY);
        setDate(calendarModel.getDate());
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
        DateFormatSymbols symbols = new DateFormatSymbols(locale);
        String[] weekLongNames = symbols.getWeekdays();
        for (int i = 0; i < weekdayNames.length; i++) {
            // getWeekdays returns an array indexed by the Calendar weekday constants, Sunday being
            // 1, with index 0 unused, hence the shift by one.
            weekdayNames[i] = weekLongNames[i + 1];
        }
        // getMonths can hold a thirteenth entry, so only the first twelve are copied.
        String[] monthLongNames = symbols.getMonths();
        for (int i = 0; i < monthNames.length; i++) {
            monthNames[i] = monthLongNames[i];
        }

        // Only marks the view dirty; cells hold day numbers, not names, so no rebuild is needed.
        this.getCore().getGridView().setDirty(true);
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Method addHeaderRenderers
     *
     */
    private void addHeaderRenderers() {
        // One header cell per weekday; each cell works out its name from its position when drawn.
        HeaderRow headerLayout = getCore().getHeaderRow();
        int count = weekdayNames.length;
        for (int i = 0; i < count; i++) {
            headerLayout.addCell(new WeekdayHeaderRenderer(getCore()));
        }
    }

    /**
     * Method rebuildCells
     *
     */
    private void rebuildCells() {
        // Locked on the core so a rebuild does not interleave with other code synchronized on the
        // same core.
        synchronized (getCore()) {
            try {
                CalendarLayoutManager rowLayout =
                        new CalendarLayoutManager(calendarComponent);
                removeAllRows();
                addRow(rowLayout);
                GregorianCalendar todayCal = new GregorianCalendar();
                todayCal.setTime(new Date());
                int todayYear = todayCal.get(Calendar.YEAR);
                int todayMonth = todayCal.get(Calendar.MONTH);
                int todayDay = todayCal.get(Calendar.DAY_OF_MONTH);

                GregorianCalendar calendar = new GregorianCalendar();
                calendar.set(year, month, 1);

                int first = calendar.get(Calendar.DAY_OF_WEEK);
                // Number of days shown before the 1st. Example: with Monday first (index 1) and
                // the 1st on a Wednesday (index 3), skip is 2; with the 1st on a Sunday (index 0),
                // -1 wraps to 6.
                int skip = offsetFromFirstWeekday(weekdayIndex(first));
                // Cells start as previous-month days and advance one month type at each 1st; when
                // skip is 0 the very first cell is the 1st, so the grid begins in the current
                // month.
                CalendarMonthType monthType = CalendarMonthType.PREVIOUS_MONTH;

                calendar.add(Calendar.DAY_OF_MONTH, -skip);

                int columnIndex = 0;

                // 42 cells always reach past the month's end: at most 6 leading days plus 31 days
                // is 37.
                int cellCount = 6 * 7; // Six weeks of seven days
                for (int i = 0; i < cellCount; i++) {

                    // A new row starts every seven cells, giving six rows in all.
                    if (columnIndex == weekdayNumbers.length) {
                        columnIndex = 0;
                        rowLayout = new CalendarLayoutManager(calendarComponent);
                        addRow(rowLayout);

                    }

                    // Label a new row with its week of the year
                    if (rowLayout.getCellCount() == 0) {
                        // The week number comes from the first cell of each row, under the default
                        // locale's week rules.
                        rowLayout.setWeekLabel("" + calendar.get(Calendar.WEEK_OF_YEAR));
                    }

                    if (calendar.get(Calendar.DAY_OF_MONTH) == 1) {
                        if (monthType == CalendarMonthType.PREVIOUS_MONTH) {
                            monthType = CalendarMonthType.CURRENT_MONTH;
                        } else if (monthType == CalendarMonthType.CURRENT_MONTH) {
                            monthType = CalendarMonthType.NEXT_MONTH;
                        }
                    }
                    CellAttributes attributes =
                            new CellAttributes();

                    DayCell dayCell = new DayCell(calendarComponent);
                    dayCell.setAttributes(attributes);
                    rowLayout.addCell(dayCell);

                    // Cells carry their date as named attributes; setDay and getCurrentDateCell
                    // find cells by the DAY_OF_MONTH and MONTH_TYPE keys.
                    attributes.setAttribute("MONTH_TYPE", monthType);
                    attributes.setAttribute("DATE", calendar.getTime());
                    attributes.setAttribute("YEAR", new Integer(calendar.get(Calendar.YEAR)));
                    attributes.setAttribute("MONTH", new Integer(calendar.get(Calendar.MONTH)));
                    attributes.setAttribute("DAY_OF_MONTH", new Integer(calendar.get(Calendar.DAY_OF_MONTH)));
                    attributes.setAttribute("DAY_OF_WEEK", new Integer(calendar.get(Calendar.DAY_OF_WEEK)));
                    attributes.setAttribute("DAY_OF_YEAR", new Integer(calendar.get(Calendar.DAY_OF_YEAR)));
                    attributes.setAttribute("WEEK_OF_YEAR", new Integer(calendar.get(Calendar.WEEK_OF_YEAR)));
                    attributes.setAttribute("WEEK_OF_MONTH", new Integer(calendar.get(Calendar.WEEK_OF_MONTH)));
                    if (calendar.get(Calendar.YEAR) == todayYear
                            && calendar.get(Calendar.MONTH) == todayMonth
                            && calendar.get(Calendar.DAY_OF_MONTH) == todayDay) {
                        attributes.setAttribute("TODAY", new Boolean(true));
                    } else {
                        attributes.setAttribute("TODAY", new Boolean(false));
                    }
                    // Only a current-month cell can match, since year and month must equal the
                    // model's; that cell becomes the selected one.
                    if (calendar.get(Calendar.YEAR) == year
                            && calendar.get(Calendar.MONTH) == month
                            && calendar.get(Calendar.DAY_OF_MONTH) == day) {
                        getCore().getGridView().setSelectedCell(dayCell);
                    }
                    // The shown value is the day number as text; the DATE attribute keeps the full
                    // date.
                    attributes.setValue((Object)(calendar.get(Calendar.DAY_OF_MONTH) + ""));
                    // Adding one day lets the calendar roll over month and year ends by itself.
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    columnIndex++;
                }

                // This local Component shadows the field only inside the try block; the finally
                // clause below uses the CalendarComponent field.
                Component calendarComponent = getCore().getComponent();
                if (calendarComponent != null) {
                    calendarComponent.invalidate();
                }
            } finally {
                // Runs even if building the rows failed, setting the model's year, month and day
                // as the only selected date when the property is on.
                if (calendarComponent.getBooleanCalendarProperty(com.syvefen.component.calendar.CalendarComponent.CHANGE_CURRENT_DATE_WHEN_YEAR_OR_MONTH_CHANGES)) {
                    calendarComponent.getCalendarSelectionModel().setSelectedDates(new Date[]{dateFor(year, month, day)});
                }
            }
        }
    }

    /**
     * Method getMonthNames
     *
     * @return String[]
     */
    public String[] getMonthNames() {
        return monthNames;
    }

    /**
     * Method getDaysInCurrentMonth
     *
     * @return int
     */
    private int getDaysInCurrentMonth() {
        GregorianCalendar cal = new GregorianCalendar();
        // Example: February in a leap year gives 28 + 1 = 29 days.
        if (this.month == Calendar.FEBRUARY && cal.isLeapYear(this.year)) {
            return daysInMonth[Calendar.FEBRUARY] + 1;
        }
        return daysInMonth[month];
    }

    /**
     * Method getFirstWeekday
     *
     * @return int
     */
    public int getFirstWeekday() {
        return weekdayNumbers[firstWeekdayIndex];
    }

    /**
     * Method setFirstWeekday
     *
     * @param startingWeekday
     */
    public void setFirstWeekday(int startingWeekday) {
        int newWeekdayIndex = weekdayIndex(startingWeekday);
        // A number that is not a Calendar weekday constant, or equals the current first weekday,
        // changes nothing and causes no rebuild.
        if (newWeekdayIndex == -1 || newWeekdayIndex == firstWeekdayIndex) {
            return;
        }
        firstWeekdayIndex = newWeekdayIndex;

        getCore().getGridView().setDirty(true);
        rebuildCells();
    }

    /**
     * Method weekdayIndex
     *
     * @param weekdayNumber
     *
     * @return int
     */
    private int weekdayIndex(int weekdayNumber) {
        for (int i = 0; i < weekdayNumbers.length; i++) {
            if (weekdayNumbers[i] == weekdayNumber) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Method getRotatedWeekdayNames
     *
     * @param startingWeekdayNumber
     *
     * @return String[]
     */
    public String[] getRotatedWeekdayNames(int
            startingWeekdayNumber) {
        // A weekday number that is not found leaves the start at index 0, Sunday.
        int index = 0;
        for (int i = 0; i < weekdayNumbers.length; i++) {
            if (weekdayNumbers[i] == startingWeekdayNumber) {
                index = i;
                break;
            }
        }
        String[] names = new String[weekdayNames.length];
        for (int i = 0; i < names.length; i++) {
            // Example: starting from Monday (index 1), position 6 maps to (6 + 1) % 7 = 0, so the
            // names run Monday through Sunday.
            names[i] = weekdayNames[rotatedIndex(index, i)];
        }
        return names;
    }

    /**
     * Method getWeekdayName
     *
     * @param headerIndex
     *
     * @return String
     */
    public String getWeekdayName(int headerIndex) {
        // Maps a header column to a weekday name relative to the first weekday; with Monday first,
        // column 0 gives Monday.
        return weekdayNames[rotatedIndex(firstWeekdayIndex, headerIndex)];
    }

    /**
     * Method offsetFromFirstWeekday
     *
     * @param actualWeekdayIndex
     *
     * @return int
     */
    private int offsetFromFirstWeekday(int actualWeekdayIndex) {
        // Days forward from the first weekday to the given one, from 0 to 6 for valid indices.
        int offset = actualWeekdayIndex - firstWeekdayIndex;
        if (offset < 0) {
            offset = offset + weekdayNames.length;
        }
        return offset;
    }

    /**
     * Method rotatedIndex
     *
     * @param firstIndex
     * @param secondIndex
     *
     * @return int
     */
    private int rotatedIndex(int firstIndex, int secondIndex) {
        return (secondIndex + firstIndex) % weekdayNumbers.length;
    }

    /**
     * Method setDay
     *
     * @param targetDay
     *
     */
    public void setDay(int targetDay) {
        // An unchanged day returns early without touching the selection or the selection model.
        if (this.day == targetDay) {
            return;
        }
        this.day = targetDay;
        CalendarLayoutManager rowLayout = null;

        try {
            boolean stopTraversal = false;
            int rowCount = getRowCount();
            // Only moves the selection within the existing cells; nothing is rebuilt, and if no
            // current-month cell has the day, for example day 31 in a 30-day month, the selected
            // cell stays as it was.
            for (int i = 0; i < rowCount && !stopTraversal; i++) {
                rowLayout = (CalendarLayoutManager) getRow(i);
                int cellCount = rowLayout.getCellCount();
                for (int j = 0; j < cellCount && !stopTraversal; j++) {
                    GridCell cell = (GridCell) rowLayout.getCell(j);
                    CellAttributes attributes = cell.getAttributes();

                    int cellDay = ((Integer) attributes.getAttribute("DAY_OF_MONTH")).intValue();
                    CalendarMonthType monthType = (CalendarMonthType) attributes.getAttribute("MONTH_TYPE");
                    if (cellDay == day && monthType == CalendarMonthType.CURRENT_MONTH) {
                        getCore().getGridView().setSelectedCell(cell);
                        stopTraversal = true;
                    }
                }
            }
            // Shadows the field as in rebuildCells; the finally clause uses the CalendarComponent
            // field.
            Component calendarComponent = getCore().getComponent();
            if (calendarComponent != null) {
                calendarComponent.invalidate();
            }
        } finally {
            if (calendarComponent.getBooleanCalendarProperty(com.syvefen.component.calendar.CalendarComponent.CHANGE_CURRENT_DATE_WHEN_YEAR_OR_MONTH_CHANGES)) {
                calendarComponent.getCalendarSelectionModel().setSelectedDates(new Date[]{dateFor(year, month, day)});
            }
        }
    }

    /**
     * Method getCurrentDateCell
     *
     * @return GridCell the current-month cell of the model's day, or null
     */
    public GridCell getCurrentDateCell() {
        for (int i = 0; i < getRowCount(); i++) {
            CalendarLayoutManager rowLayout = (CalendarLayoutManager) getRow(i);
            for (int j = 0; j < rowLayout.getCellCount(); j++) {
                GridCell cell = (GridCell) rowLayout.getCell(j);
                CellAttributes attributes = cell.getAttributes();
                // Same match as in setDay; returns null when no current-month cell has the model's
                // day.
                if (((Integer) attributes.getAttribute("DAY_OF_MONTH")).intValue() == day
                        && attributes.getAttribute("MONTH_TYPE") == CalendarMonthType.CURRENT_MONTH) {
                    return cell;
                }
            }
        }
        return null;
    }

    public int getDay() {
        return day;
    }

    /**
     * Method getMonth
     *
     * @return int
     */
    public int getMonth() {
        return month;
    }

    /**
     * Method setMonth
     *
     * @param targetMonth
     *
     */
    public void setMonth(int targetMonth) {
        if (this.month == targetMonth) {
            return;
        }
        this.month = targetMonth;
        // Clamps the day to the new month's length, using the current year. Example: day 31 moving
        // to April becomes 30; moving to February of a non-leap year it becomes 28.
        int currentDaysInMonth = getDaysInCurrentMonth();
        if (day > currentDaysInMonth) {
            day = currentDaysInMonth;
        }
        rebuildCells();
    }

    public int getYear() {
        return year;
    }

    /**
     * Method getWeekOfMonth
     *
     * @return int
     */
    public int getWeekOfMonth() {
        GregorianCalendar cal = new GregorianCalendar();
        // Read from the date model's date, not from this model's year, month and day fields.
        cal.setTime(calendarModel.getDate());
        return cal.get(Calendar.WEEK_OF_MONTH);
    }

    /**
     * Method getWeekOfYear
     *
     * @return int
     */
    public int getWeekOfYear() {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(calendarModel.getDate());
        return cal.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Method setYear
     *
     * @param targetYear
     *
     */
    public void setYear(int targetYear) {
        if (this.year == targetYear) {
            return;
        }
        this.year = targetYear;
        // Matters for February: day 29 moved into a non-leap year becomes 28.
        int currentDaysInMonth = getDaysInCurrentMonth();
        if (day > currentDaysInMonth) {
            day = currentDaysInMonth;
        }
        rebuildCells();
    }

    public void setDate(Date date) {
        dateChanged(date);
    }

    /**
     * Method setCurrentDate
     *
     * @param targetYear
     * @param targetMonth
     * @param targetDay
     *
     */
    public void setCurrentDate(int targetYear, int targetMonth, int targetDay) {
        setYearMonthDay(targetYear, targetMonth, targetDay);
    }

    /**
     * Method dateChanged
     *
     * @param newDate
     */
    public void dateChanged(Date newDate) {
        // Split into fields with the default time zone and locale of GregorianCalendar.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(newDate);
        setYearMonthDay(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Method setYearMonthDay
     *
     * @param targetYear
     * @param targetMonth
     * @param targetDay
     */
    public void setYearMonthDay(int targetYear, int targetMonth, int targetDay) {
        // Same year and month with a new day only moves the selection; any other change sets all
        // three fields and rebuilds; an identical date does nothing. The day is not clamped here.
        if (this.year == targetYear && this.month == targetMonth && this.day != targetDay) {
            this.setDay(targetDay);
        } else if (this.year != targetYear || this.month != targetMonth || this.day != targetDay) {
            this.year = targetYear;
            this.month = targetMonth;
            this.day = targetDay;
            rebuildCells();
        }
    }

    /**
     * Method dateFor
     *
     * @param targetYear
     * @param targetMonth
     * @param targetDay
     *
     * @return the model's date moved to the given year, month and day
     */
    private Date dateFor(int targetYear, int targetMonth, int targetDay) {
        GregorianCalendar calendar = new GregorianCalendar();
        // Starting from the model's date keeps its time of day; all three fields are set before
        // getTime, so the calendar resolves them together.
        calendar.setTime(calendarModel.getDate());
        calendar.set(Calendar.YEAR, targetYear);
        calendar.set(Calendar.MONTH, targetMonth);
        calendar.set(Calendar.DAY_OF_MONTH, targetDay);
        return calendar.getTime();
    }

    public CalendarComponent getCalendarComponent() {
        return calendarComponent;
    }

    public void setCalendarComponent(CalendarComponent calendarComponent) {
        this.calendarComponent = calendarComponent;
    }

    static Class calendarClass;

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked error, so the static
     * initializer can call it directly.
     */
    static Class classForName(String name) {
        Class result = null;

        try {
            result = Class.forName(name);
        } catch (ClassNotFoundException exception) {
            throw new NoClassDefFoundError(exception.getMessage());
        }

        return result;

    }

    static {
        // the grid model's own class, resolved when the class is initialized
        calendarClassName = (calendarClass =
                classForName("com.syvefen.component.calendar.monthview.grid.MonthGridModel"))
                .getName();
    }
}
