/*
 * A missing map key throws on access; right is cached and equals left + width, e.g. 2 + 3 = 5.
 */
package com.quavilix.report

class Bounds(val map: Map<String, Int>) {

    val left:Int by map
    val top:Int by map
    val width:Int by map
    val height:Int by map

    val right:Int by lazy {left+width}

    override fun toString(): String {
        return "Bounds(left=$left,top=$top,width=$width,height=$height)"
    }


}
