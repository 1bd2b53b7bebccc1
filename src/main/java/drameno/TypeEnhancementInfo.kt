package drameno

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

// A type's nullability and mutability qualifiers, as mergeTypeQualifiers merges them
data class TypeEnhancementInfo(
    val nullability: NullabilityQualifier?,
    val mutability: MutabilityQualifier?,
    val definitelyNotNull: Boolean,
    val isNullabilityForWarning: Boolean = false
)
