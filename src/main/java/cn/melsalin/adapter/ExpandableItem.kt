package cn.melsalin.adapter

/**
 * A list entry with sub entries. [expandable] tells whether the sub entries are shown under it;
 * the items override it as a property or as the getter/setter pair, as with [i].
 */
@Suppress("INAPPLICABLE_JVM_NAME")
interface ExpandableItem : i {
    var expandable: Boolean
        @JvmName("expandableValue") get() = getExpandable()
        @JvmName("expandableValueSet") set(value) = setExpandable(value)

    @JvmName("expandableOf")
    fun getExpandable(): Boolean = false

    @JvmName("expandableSet")
    fun setExpandable(expandable: Boolean) {
    }

    fun getSubItems(): List<i>?

    val subItems: List<i>?
        @JvmName("subItemsValue") get() = getSubItems()
}
