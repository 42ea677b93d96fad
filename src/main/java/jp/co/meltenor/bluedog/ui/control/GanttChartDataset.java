package jp.co.meltenor.bluedog.ui.control;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.meltenor.bluedog.util.LinkedHashList;
import jp.co.meltenor.bluedog.util.chartutil.ChartMapUtil;

/**
 * It is the class which registers the data necessary for the Gantt Chart display.
 *
 *
 *
 *
 * @version $Revision: 13 $, $Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class GanttChartDataset
    implements Serializable
{
    /**
     * The minimum value that setTaskProgressPercentage can set.
     */
    private static final int MIN_VALUE = 0;

    /**
     * The maximum value that setTaskProgressPercentage can set.
     */
    private static final int MAX_VALUE = 1;

    /**
     * series key for data to register.
     */
    private String datasetKey = "";

    /**
     * color of the series to which registered data belong.
     */
    private Color color = new Color(0, 0, 0);

    /**
     * The data list which should serve as one series.
     */
    private LinkedHashList taskList = new LinkedHashList();

    /**
     * @return The version number about GanttChartDataset as a string.
     */
    public static String getVersion()
    {
        return "$Revision: 13 $"
            + "," + "$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

    /**
     * default constracter (private). Instances are created with a dataset key.
     */
    private GanttChartDataset()
    {
        // Private so that a dataset can only be created with a key and a color.
        super();
    }

    /**
     * Creats a new GanttChartDataset object.
     *
     * @param datasetKey  series key for data to register.
     * @param color color of the series to which registered data belong.
     */
    public GanttChartDataset(String datasetKey, Color color)
    {
        // Replaces the field defaults, an empty key and black. Null arguments are stored as given.
        this.datasetKey = datasetKey;
        this.color = color;
    }

    /**
     * @return The datasetKey that is used.
     */
    public String getDatasetKey()
    {
        return datasetKey;
    }

    /**
     * @return color to be used in order to describe data.
     */
    public Color getColor()
    {
        return color;
    }

    /**
     * Set up color to be used in order to describe data.
     *
     * @param color color to set.
     */
    public void setColor(Color color)
    {
        this.color = color;
    }

    /**
     * Add data.
     *
     * @param categoryKey  specified series.
     * @param startDate  start date to specify.
     * @param endDate  end date to specify.
     * @param progressPercentage  progress rate to specify.
     */
    public void addTask(String categoryKey, Date startDate, Date endDate,
                        double progressPercentage)
    {
        // A value sets up as progress rate.
        if (!(MIN_VALUE > progressPercentage) && !(progressPercentage > MAX_VALUE))
        {
            // Both bounds are inclusive and the rate is a fraction, not a percent: 0, 0.5 and 1
            // are accepted, while 50 is rejected. The category key is both the list key and the
            // first ChartMapUtil argument.
            taskList.put(categoryKey, new Task(categoryKey, startDate, endDate, progressPercentage, new ChartMapUtil(categoryKey, "", "")));
        }
        else
        {
            // Nothing is added to taskList when the rate is out of range.
            throw new IllegalArgumentException(
                "The range of the progress rate is outside assumption. min size[" + MIN_VALUE + "] max size[" + MAX_VALUE + "]");
        }
    }

    /**
     * Delete data.
     *
     * @param i  value of target index.
     */
    public void removeTask(int i)
    {
        taskList.remove(i);
    }

    /**
     * @param i  value of target index.
     * @return target category name.
     */
    public String getCategoryKey(int i)
    {
        return ((Task) taskList.get(i)).getCategoryKey();
    }

    /**
     * @param i  value of target index.
     * @return target start date.
     */
    public Date getTaskStartDate(int i)
    {
        return ((Task) taskList.get(i)).getStartDate();
    }

    /**
     * Set up target start date.
     *
     * @param i  value of target index.
     * @param date  value of target date to set.
     */
    public void setTaskStartDate(int i, Date date)
    {
        ((Task) taskList.get(i)).setStartDate(date);
    }

    /**
     * @param i  value of target index.
     * @return target end date.
     */
    public Date getTaskEndDate(int i)
    {
        return ((Task) taskList.get(i)).getEndDate();
    }

    /**
     * Set up target end date.
     *
     * @param i  value of target index.
     * @param date  value of target date to set.
     */
    public void setTaskEndDate(int i, Date date)
    {
        ((Task) taskList.get(i)).setEndDate(date);
    }

    /**
     * @param i  value of target index.
     * @return target progressPercentage.
     */
    public double getTaskProgressPercentage(int i)
    {
        return ((Task) taskList.get(i)).getProgressPercentage();
    }

    /**
     * Set up progress rate.
     *
     * @param i  value of target index.
     * @param progressPercentage  value of target progressPercentage to set.
     */
    public void setTaskProgressPercentage(int i, double progressPercentage)
    {
        // Setup value as progress rate.
        if (!(MIN_VALUE > progressPercentage) && !(progressPercentage > MAX_VALUE))
        {
            ((Task) taskList.get(i)).setProgressPercentage(progressPercentage);
        }
        else
        {
            // The task keeps its previous rate when the new one is rejected.
            throw new IllegalArgumentException(
                "The range of the progress rate is outside assumption. min size[" + MIN_VALUE + "] max size[" + MAX_VALUE + "]");
        }
    }

    /**
     * @return The value of the taskList member variable.
     */
    protected LinkedHashList getTaskList()
    {
        // The live list is returned, not a copy. Changes made through it do not pass the range
        // check in addTask or setTaskProgressPercentage.
        return taskList;
    }

    /**
     * @return Map from category key to a list holding the ChartMapUtil of that task.
     */
    protected Map getTaskComparMap()
    {
        Map temp = new HashMap();

        // Values are visited in taskList order.
        Iterator ite = taskList.values().iterator();

        while (ite.hasNext())
        {
            // Each task gets a new one-element list. If two tasks share a category key, the
            // HashMap keeps only the one visited last.
            List taskCompars = new ArrayList();
            Task gTask = (Task) ite.next();

            taskCompars.add(gTask.getCompar());
            temp.put(gTask.getCategoryKey(), taskCompars);
        }
        return temp;
    }

    /**
     * The data class which should serve as one series.
     */
    class Task
        implements Serializable
    {
        /**
         * Category name.
         */
        private String categoryKey = "";

        /**
         * Start date.
         */
        private Date startDate;

        /**
         * End date.
         */
        private Date endDate;

        /**
         * Progress rate.
         */
        private double progressPercentage = 0.;

        /**
         * The ChartMapUtil instance for category value.
         */
        private ChartMapUtil compar = new ChartMapUtil("", "", "");

        /**
         * Default constructor (private).
         */
        private Task()
        {
        }

        /**
         * Creats a new Task object.
         *
         * @param categoryKey  target category name.
         * @param startDate  start date to show series to which data be register belong.
         * @param endDate  end date to show series to which data be register belong.
         * @param progressPercentage  progress rate.
         * @param compar  The ChartMapUtil that should serve as Comparable of JFreeChart of category value.
         */
        private Task(String categoryKey, Date startDate, Date endDate, double progressPercentage,
                     ChartMapUtil compar)
        {
            // Calls the empty private constructor; every field default is then overwritten by the
            // arguments.
            this();

            this.categoryKey = categoryKey;
            this.startDate = startDate;
            this.endDate = endDate;
            this.progressPercentage = progressPercentage;
            this.compar = compar;
        }

        /**
         * @return The value of the category member variable.
         */
        public String getCategoryKey()
        {
            return categoryKey;
        }

        /**
         * Set up value for category member variable.
         *
         * @param categoryKey  target category name.
         */
        public void setCategoryKey(String categoryKey)
        {
            this.categoryKey = categoryKey;
        }

        /**
         * @return The value of the startDate member variable.
         */
        public Date getStartDate()
        {
            return startDate;
        }

        /**
         * Set up value for startDate member variable.
         *
         * @param startDate  target start date name.
         */
        public void setStartDate(Date startDate)
        {
            this.startDate = startDate;
        }

        /**
         * @return The value of the endDate member variable.
         */
        public Date getEndDate()
        {
            return endDate;
        }

        /**
         * Set up value for endDate member variable.
         *
         * @param endDate  target end date name.
         */
        public void setEndDate(Date endDate)
        {
            this.endDate = endDate;
        }

        /**
         * @return The value of the progressPercentage member variable.
         */
        public double getProgressPercentage()
        {
            return progressPercentage;
        }

        /**
         * Set up value for progressPercentage member variable.
         *
         * @param progressPercentage target progressPercentage name.
         */
        public void setProgressPercentage(double progressPercentage)
        {
            // There is no range check here. The 0 to 1 limit is enforced only by addTask and
            // setTaskProgressPercentage of the enclosing dataset.
            this.progressPercentage = progressPercentage;
        }

        /**
         * @return The ChartMapUtil that should serve as Comparable of JFreeChart of category value.
         */
        public Comparable getCompar()
        {
            // ChartMapUtil is returned as a Comparable so it can act as the category key of the
            // chart.
            return compar;
        }
    }
}
