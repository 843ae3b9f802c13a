/*
 * Queries for whether a position ends a row, a column or a page.
 */
package com.tormeno.glt.home.widget.pageRecyelerView;

public interface PageDecorationLastJudge {
    boolean isLastRow(int position);
    boolean isLastColumn(int position);
    boolean isPageLast(int position);
}
