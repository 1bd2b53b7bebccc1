package types.attributes

import apkmanager.stringen.v1.StringDecoder

import kotlin.reflect.jvm.internal.impl.descriptors.g1_2
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.types.TypeUsage
import kotlin.reflect.jvm.internal.impl.types.c1_2
import kotlin.reflect.jvm.internal.impl.types.g0_2

data class JavaTypeAttributes(
    private val usage: TypeUsage,
    val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    private val visitedTypeParameters: Set<g1_2>? = null,
    private val defaultType: c1_2? = null,
) : g0_2(usage, visitedTypeParameters, defaultType) {
    override fun a(): c1_2? {
        return defaultType
    }

    override fun b(): TypeUsage {
        return usage
    }

    override fun c(): Set<g1_2>? {
        return visitedTypeParameters
    }

    // The visited type parameters are left out of equality and hashing.
    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) return false
        return other.a() == a() && other.b() == b() && other.flexibility == flexibility &&
            other.isRaw == isRaw && other.isForAnnotationParameter == isForAnnotationParameter
    }

    override fun hashCode(): Int {
        val defaultType = a()
        var result = defaultType?.hashCode() ?: 0
        result += 31 * result + b().hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }

    fun withRaw(isRaw: Boolean): JavaTypeAttributes {
        return copy(isRaw = isRaw)
    }

    override fun k(defaultType: c1_2?): JavaTypeAttributes {
        return copy(defaultType = defaultType)
    }

    fun withFlexibility(flexibility: JavaTypeFlexibility): JavaTypeAttributes {
        return copy(flexibility = flexibility)
    }

    override fun d(typeParameter: g1_2): JavaTypeAttributes {
        return copy(
            visitedTypeParameters = if (c() != null) {
                c()!! + typeParameter
            } else {
                setOf(typeParameter)
            }
        )
    }

    override fun toString(): String {
        return StringDecoder.decode("").intern() + usage +
            StringDecoder.decode("").intern() + flexibility + StringDecoder.decode("").intern() + isRaw +
            StringDecoder.decode("").intern() + isForAnnotationParameter +
            StringDecoder.decode("").intern() + visitedTypeParameters +
            StringDecoder.decode("").intern() + defaultType + ""
    }
}
