/*
 * Describes a file by its path, name and byte size, and two entries are equal only when all three
 * match.
 */
package com.eltabex.model

data class FilePath (var path: String, var name: String, var size : Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilePath) return false
        return path == other.path && name == other.name && size == other.size
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + name.hashCode()
        // The Long size is hashed through hashCode, which folds its high and low bits into one
        // Int.
        result = 31 * result + size.hashCode()
        return result
    }
}
