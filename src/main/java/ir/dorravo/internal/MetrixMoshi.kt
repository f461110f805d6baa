package ir.dorravo.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Modifier
import java.lang.reflect.Type

/**
 * The SDK's JSON. Moshi reads and writes the Java models by their fields; the SDK's Kotlin models,
 * which are only sent, are written field by field here.
 */
internal class MetrixMoshi {
    /**
     * Factories added to the builder are asked before Moshi's built-in ones.
     */
    val moshi: Moshi = Moshi.Builder().add(KotlinModelWriter).build()

    fun <T> adapter(cls: Class<T>): JsonAdapter<T> = moshi.adapter(cls)

    private object KotlinModelWriter : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            val cls = type as? Class<*> ?: return null
            // Only Kotlin classes, which carry kotlin.Metadata, under ir.dorravo. and not enums,
            // are taken. Java models fall through to Moshi's own adapter.
            if (!cls.name.startsWith("ir.dorravo.") || cls.isEnum || !cls.isAnnotationPresent(Metadata::class.java)) return null
            // declaredFields leaves out superclass fields. Private backing fields are made
            // readable.
            val fields = cls.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.onEach { it.isAccessible = true }
            // Adapters are built once per class and match fields by index.
            val adapters = fields.map { moshi.adapter<Any?>(it.genericType) }
            return object : JsonAdapter<Any>() {
                /**
                 * These models are only written, so reading one throws.
                 */
                override fun fromJson(reader: JsonReader): Any = throw UnsupportedOperationException("${cls.name} is only written")

                override fun toJson(writer: JsonWriter, value: Any?) {
                    if (value == null) {
                        writer.nullValue()
                        return
                    }
                    writer.beginObject()
                    // JSON names are the field names as they stand, such as super_version.
                    fields.forEachIndexed { i, field -> adapters[i].toJson(writer.name(field.name), field.get(value)) }
                    writer.endObject()
                }
            }
        }
    }
}
