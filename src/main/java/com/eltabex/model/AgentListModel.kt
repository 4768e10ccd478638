/*
 * Represents an agent entry whose identity is its user id alone, while the name and flag are
 * ignored for equality.
 */
package com.eltabex.model

data class AgentListModel(val userId : Int, val name : String, var boolean: Boolean) {
    /**
     * A null or non-agent argument ends in the catch and returns false. For example, agents (5,
     * "A", true) and (5, "B", false) are equal.
     */
    override fun equals(other: Any?): Boolean {
        try {
            other ?: throw TypeCastException("null cannot be cast to non-null type com.eltabex.model.AgentListModel")
            return userId == (other as AgentListModel).userId
        }catch (e : Exception) {
            e.printStackTrace()
            return false
        }
    }
    /**
     * Returning userId keeps the hash consistent with the id-only equality.
     */
    override fun hashCode(): Int {
        return userId
    }

}
