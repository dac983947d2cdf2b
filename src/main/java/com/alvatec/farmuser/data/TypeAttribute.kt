package com.alvatec.farmuser.data

/**
 * An attribute of a farming type or goods type. limit_type 3 is a text attribute, 1 a single and
 * any other a multiple choice among list.
 */
data class TypeAttribute(
    var id: Int,
    var name: String?,
    var limit_type: Int,
    var list: List<TypeAttributeSel>?
) {
    /**
     * The text of a limit_type 3 attribute. Declared in the body, so equals, hashCode and copy
     * ignore it.
     */
    var value: String? = null

    /**
     * Names of the chosen options joined with "、", or null when none is chosen.
     */
    val selected: String?
        get() = list?.filter { it.selected }?.joinToString("、") { it.name ?: "" }?.ifEmpty { null }

    /**
     * Applies a saved value: the text for limit_type 3, otherwise comma-separated option ids, so
     * "2,5" chooses options 2 and 5 and clears the rest. A null or empty id list changes nothing.
     */
    fun update(value: String?) {
        if (limit_type == 3) {
            this.value = value
            return
        }
        if (value.isNullOrEmpty()) return
        val ids = value.split(",")
        list?.forEach { it.selected = ids.contains(it.id.toString()) }
    }

    fun hasValue(): Boolean =
        if (limit_type == 3) !value.isNullOrEmpty() else list?.any { it.selected } == true

    /**
     * The attr_data entry for this attribute: the id under idKey and the value in the form update
     * reads.
     */
    fun getValue(idKey: String): Map<String, Any?> = mapOf(
        idKey to id,
        "value" to if (limit_type == 3) value else list?.filter { it.selected }?.joinToString(",") { it.id.toString() }
    )
}
