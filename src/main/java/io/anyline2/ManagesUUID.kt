package io.anyline2

/** Keeps the UUID that identifies this installation. */
interface ManagesUUID {
    fun getUUID(): String

    fun createUUID(): String

    class Factory {
        companion object {
            private var instance: ManagesUUID? = null

            @JvmStatic
            fun getInstance(): ManagesUUID? = instance ?: ManagesUUIDImpl()

            @JvmStatic
            fun setInstance(instance: ManagesUUID?) {
                this.instance = instance
            }
        }
    }
}
