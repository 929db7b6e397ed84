/*
 * Value object whose equality and hash depend only on id and name, so equal objects hash alike;
 * for example, id 2 hashes to 31*2 + name.hashCode().
 */
package com.sylerel.medical.app.data.models

class CategoryInfo(
    val id: Int,
    val name: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryInfo) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "CategoryInfo(id=$id, name=$name)"
    }
}
