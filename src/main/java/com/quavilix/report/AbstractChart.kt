package com.quavilix.report

/**
 * Holds the ChartLayout, which BarChart and Label override as a val.
 */
abstract class AbstractChart(open val layout: ChartLayout) {




}
