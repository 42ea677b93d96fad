/*
 * Contract for a chart control that exposes an id, visibility and a JFreeChart, which createChart
 * renders for a request.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.jfree.chart.JFreeChart;

public interface GeneralChart {

    String getId();

    void setVisible(boolean visible);

    boolean getVisible();

    void setChart(JFreeChart chart);

    JFreeChart getChart();

    void createChart(HttpServletRequest request) throws IOException,
            IllegalStateException;
}
