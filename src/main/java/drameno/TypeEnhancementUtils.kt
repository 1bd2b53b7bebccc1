/*
 * Merges nullability and mutability qualifiers from a default TypeEnhancementInfo and a collection
 * of others into one TypeEnhancementInfo. mergeTypeQualifiers passes sets of qualifiers to
 * selectNullabilityQualifier, which delegates to the generic selectQualifier. It then applies the
 * forceNotNull and forWarningOnly overrides before computing the definitely-not-null and
 * from-default flags.
 */
package drameno

import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier
import kotlin.reflect.jvm.internal.impl.types.TypeSystemCommonBackendContext
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker

/**
 * Merges the qualifiers of [defaultTypeEnhancementInfo] with those of [typeEnhancementInfos].
 *
 * Nullability is first chosen from qualifiers that are not marked for warnings only; if none can be chosen,
 * all qualifiers are used and the result is marked as nullability for warnings.
 */
fun mergeTypeQualifiers(
        defaultTypeEnhancementInfo: TypeEnhancementInfo,
        typeEnhancementInfos: Collection<TypeEnhancementInfo>,
        isCovariant: Boolean,
        forceNotNull: Boolean,
        forWarningOnly: Boolean
): TypeEnhancementInfo {
    var nullabilityQualifier = selectNullabilityQualifier(
        typeEnhancementInfos.mapNotNull { nonWarningNullability(it) }.toSet() ,
        nonWarningNullability(defaultTypeEnhancementInfo),
        isCovariant
    )
    var nullabilityForWarning = false
    // Reached when the non-warning pass yields null, which includes the case where no info carries
    // non-warning nullability.
    if (nullabilityQualifier == null) {
        nullabilityQualifier = selectNullabilityQualifier(
                typeEnhancementInfos.mapNotNull { it.nullability }.toSet() ,
                defaultTypeEnhancementInfo.nullability,
                isCovariant
        )
        nullabilityForWarning = true
    }

    // Mutability has no warning-only split, so one pass over all infos decides it, with MUTABLE
    // preferred over READ_ONLY when covariant.
    var mutabilityQualifier = selectQualifier(
            typeEnhancementInfos.mapNotNull { it.mutability }.toSet(),
            MutabilityQualifier.MUTABLE,
            MutabilityQualifier.READ_ONLY,
            defaultTypeEnhancementInfo.mutability,
            isCovariant)

    // Only NULLABLE is dropped here; NOT_NULL and FORCE_FLEXIBILITY pass through unchanged.
    if (forceNotNull && nullabilityQualifier == NullabilityQualifier.NULLABLE) {
        nullabilityQualifier = null
    }

    // Clears nullability however it was chosen, while mutability is kept.
    if (forWarningOnly) {
        nullabilityQualifier = null
    }

    // True only when the all-qualifiers pass produced a value that survived both overrides above.
    val isFromDefault = nullabilityQualifier != null && nullabilityForWarning
    var isNotNullTypeParameter = (nullabilityQualifier == NullabilityQualifier.NOT_NULL) &&
            (hasDefinitelyNotNull(defaultTypeEnhancementInfo, isFromDefault) ||
                    typeEnhancementInfos.any { hasDefinitelyNotNull(it, isFromDefault) })

    return TypeEnhancementInfo(nullabilityQualifier, mutabilityQualifier, isNotNullTypeParameter, isFromDefault)
}

// Nullability that is not marked for warnings only
private fun nonWarningNullability(info: TypeEnhancementInfo): NullabilityQualifier? {
    if (info.isNullabilityForWarning) {
        return null
    }
    return info.nullability
}

/**
 * A definitelyNotNull flag counts only if the info's warning marking matches the pass that
 * produced the result, so warning-only infos cannot make a non-warning result definitely not null.
 */
private fun hasDefinitelyNotNull(info: TypeEnhancementInfo, forWarning: Boolean): Boolean {
    return info.isNullabilityForWarning == forWarning && info.definitelyNotNull
}

private fun <T : Any> selectQualifier(
        existingQualifiers: Set<T>,
        primary: T,
        secondary: T,
        defaultQualifier: T?,
        isCovariant: Boolean
): T? {
    val filtered: Set<T>
    if (isCovariant) {
        val fromHierarchy = if (existingQualifiers.contains(primary))
                                        primary
                                    else if (existingQualifiers.contains(secondary))
                                        secondary
                                    else null
        // Example: existing {NOT_NULL, NULLABLE} gives fromHierarchy NOT_NULL; a NULLABLE default
        // conflicts with it and yields null, while a null default yields NOT_NULL.
        if (fromHierarchy == primary && defaultQualifier == secondary) return null
        return defaultQualifier ?: fromHierarchy
    }
    else {
        // Example: existing {NULLABLE} plus a NOT_NULL default gives a two-element set, so
        // singleOrNull returns null; an empty set with no default also gives null.
        filtered = defaultQualifier?.let { existingQualifiers.plus(it).toSet() } ?: existingQualifiers
    }
    return filtered.singleOrNull()
}

/**
 * A FORCE_FLEXIBILITY default is returned before the existing qualifiers are examined, in both
 * passes of mergeTypeQualifiers.
 */
private fun selectNullabilityQualifier(
        existingQualifiers: Set<NullabilityQualifier>,
        defaultQualifier: NullabilityQualifier?,
        isCovariant: Boolean
): NullabilityQualifier? {
    // Just keep default @ForceFlexibility if it exists
    return if (defaultQualifier == NullabilityQualifier.FORCE_FLEXIBILITY) defaultQualifier
    else selectQualifier(existingQualifiers, NullabilityQualifier.NOT_NULL, NullabilityQualifier.NULLABLE, defaultQualifier, isCovariant)
}

fun TypeSystemCommonBackendContext.hasEnhancedAnnotation (annotated: KotlinTypeMarker): Boolean {
    return hasAnnotation(annotated, JvmAnnotationNames.ENHANCED_NULLABILITY_ANNOTATION)
}
