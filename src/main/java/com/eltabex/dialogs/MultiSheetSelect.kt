/*
 * Holds one selectable sheet row. It is Serializable so that lists of rows can be put into a
 * fragment's argument Bundle.
 */
package com.eltabex.dialogs

import java.io.Serializable

data class MultiSheetSelect(
        var id: Int,
        var name: String,
        var isSingleSelected : Boolean,
        var isSelected : Boolean,
        var isSwitch : Boolean,
        var obj  : Any? = null
) : Serializable {
}
