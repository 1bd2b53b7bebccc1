package metadata

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite
import kotlin.reflect.jvm.internal.impl.protobuf.f_2

abstract class MetadataAnnotations(
    val extensionRegistry: f_2,
    private val annotationTable: GeneratedMessageLite.e_2,
    val constructorAnnotation: GeneratedMessageLite.e_2,
    val functionAnnotation: GeneratedMessageLite.e_2,
    val propertyAnnotation: GeneratedMessageLite.e_2,
    val propertyGetterAnnotation: GeneratedMessageLite.e_2?,
    val propertySetterAnnotation: GeneratedMessageLite.e_2,
    val fieldAnnotation: GeneratedMessageLite.e_2,
    val delegateAnnotation: GeneratedMessageLite.e_2,
    val packageAnnotation: GeneratedMessageLite.e_2?,
    val valueParameterAnnotation: GeneratedMessageLite.e_2?,
    val enumEntryAnnotation: GeneratedMessageLite.e_2?,
    val classAnnotation: GeneratedMessageLite.e_2,
    val typeAnnotation: GeneratedMessageLite.e_2,
    val typeParameterAnnotation: GeneratedMessageLite.e_2,
    val typeAliasAnnotation: GeneratedMessageLite.e_2,
    val parameterAnnotation: GeneratedMessageLite.e_2
)
