/*
 * Holds a type usage, a flexibility, raw and annotation-parameter flags, a set of visited type
 * parameters and an optional default type. The overridden getters hand these to
 * ErasureTypeAttributes. Every field is a val, and the with methods return changed copies, so an
 * instance is never altered in place. Its own equals and hashCode replace the data-class versions
 * and cover every field except the visited set.
 */
package types.attributes

import apkmanager.stringen.v1.StringDecoder

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.types.TypeUsage
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes

data class JavaTypeAttributes(
    private val usage: TypeUsage,
    val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    private val visitedTypeParameters: Set<TypeParameterDescriptor>? = null,
    private val defaultType: SimpleType? = null,
) : ErasureTypeAttributes(usage, visitedTypeParameters, defaultType) {
    override fun getDefaultType(): SimpleType? {
        return defaultType
    }

    override fun getHowThisTypeIsUsed(): TypeUsage {
        return usage
    }

    override fun getVisitedTypeParameters(): Set<TypeParameterDescriptor>? {
        return visitedTypeParameters
    }

    // The visited type parameters are left out of equality and hashing.
    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) return false
        return other.getDefaultType() == getDefaultType() && other.getHowThisTypeIsUsed() == getHowThisTypeIsUsed() && other.flexibility == flexibility &&
            other.isRaw == isRaw && other.isForAnnotationParameter == isForAnnotationParameter
    }

    /**
     * Mixes the same five fields that equals compares, so equal instances get equal hash codes.
     */
    override fun hashCode(): Int {
        val defaultType = getDefaultType()
        var result = defaultType?.hashCode() ?: 0
        result += 31 * result + getHowThisTypeIsUsed().hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }

    fun withRaw(isRaw: Boolean): JavaTypeAttributes {
        return copy(isRaw = isRaw)
    }

    fun withDefaultType(defaultType: SimpleType?): JavaTypeAttributes {
        return copy(defaultType = defaultType)
    }

    fun withFlexibility(flexibility: JavaTypeFlexibility): JavaTypeAttributes {
        return copy(flexibility = flexibility)
    }

    /**
     * Adds one parameter to the visited set, or starts a one-element set when there is none.
     * Visited {T} plus U gives {T, U}, and adding T to {T} leaves {T}. copy keeps every other
     * field.
     */
    override fun withNewVisitedTypeParameter(typeParameter: TypeParameterDescriptor): JavaTypeAttributes {
        return copy(
            visitedTypeParameters = if (getVisitedTypeParameters() != null) {
                getVisitedTypeParameters()!! + typeParameter
            } else {
                setOf(typeParameter)
            }
        )
    }

    /**
     * Joins every field, the visited set included, in declaration order, with strings from
     * StringDecoder between them.
     */
    override fun toString(): String {
        return StringDecoder.decode("").intern() + usage +
            StringDecoder.decode("").intern() + flexibility + StringDecoder.decode("").intern() + isRaw +
            StringDecoder.decode("").intern() + isForAnnotationParameter +
            StringDecoder.decode("").intern() + visitedTypeParameters +
            StringDecoder.decode("").intern() + defaultType + ""
    }
}
