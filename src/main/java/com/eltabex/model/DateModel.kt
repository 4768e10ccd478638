/*
 * Represents a selectable date option, with equality and hashing based on its id, text and
 * selection flag.
 */
package com.eltabex.model

data class DateModel (var id : Int, var text : String, var isSelected : Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateModel) return false

        // Because isSelected is compared, toggling selection changes equality and the hash, so a
        // changed item no longer matches entries already stored in hash-based collections.
        return id == other.id &&
                text == other.text &&
                isSelected == other.isSelected
    }
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + text.hashCode()
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

}
