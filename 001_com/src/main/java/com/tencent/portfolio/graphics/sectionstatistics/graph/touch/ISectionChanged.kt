/*
 * Gets the left and right graph indices after each drag step.
 */
package com.tencent.portfolio.graphics.sectionstatistics.graph.touch

interface ISectionChanged {
    fun onSectionChanged(startIdx : Int, endIdx : Int)
}
