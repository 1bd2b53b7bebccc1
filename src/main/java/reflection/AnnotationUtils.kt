/*
 * Converts between Kotlin and Java class views for reflection: an annotation to its KClass, a
 * KClass to its backing Java class, and between primitive and wrapper Java classes.
 */
package reflection

import apkmanager.stringen.v1.StringDecoder

import java.lang.annotation.Annotation

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import java.lang.Boolean as JavaBoolean
import java.lang.Character as JavaCharacter
import java.lang.Byte as JavaByte
import java.lang.Short as JavaShort
import java.lang.Integer as JavaInteger
import java.lang.Float as JavaFloat
import java.lang.Long as JavaLong
import java.lang.Double as JavaDouble
import java.lang.Void as JavaVoid
import kotlin.reflect.KClass

/**
 * Goes through annotationType() and Class.kotlin; the unchecked cast only narrows the static type
 * to an annotation class.
 */
fun Annotation.annotationClass(): KClass<out Annotation> = this.annotationType().getKClass() as KClass<out Annotation>

/**
 * The cast throws ClassCastException for a KClass that is not a ClassBasedDeclarationContainer;
 * the same holds in both properties below.
 */
fun KClass<*>.getJavaClass(): Class<*> = (this as ClassBasedDeclarationContainer).jClass

// Wrapper class for a primitive class; any other class is returned as it is
val KClass<*>.javaObjectType: Class<*>
    get() {
        val jClass = (this as ClassBasedDeclarationContainer).jClass
        // Non-primitive classes, wrappers included, return unchanged; only primitives reach the
        // name match.
        return if (!jClass.isPrimitive) jClass
        else when (jClass.name) {
            StringDecoder.decode("") -> JavaBoolean::class.java
            StringDecoder.decode("") -> JavaCharacter::class.java
            StringDecoder.decode("") -> JavaByte::class.java
            StringDecoder.decode("") -> JavaShort::class.java
            StringDecoder.decode("") -> JavaInteger::class.java
            StringDecoder.decode("") -> JavaFloat::class.java
            StringDecoder.decode("") -> JavaLong::class.java
            StringDecoder.decode("") -> JavaDouble::class.java
            StringDecoder.decode("") -> JavaVoid::class.java
            else -> jClass
        }
    }

// Primitive class for a wrapper class, or null when there is none
val KClass<*>.javaPrimitiveType: Class<*>?
    get() {
        val jClass = (this as ClassBasedDeclarationContainer).jClass
        // A primitive is already its own primitive type, so it returns directly.
        if (jClass.isPrimitive) return jClass

        // Matches the class name; Boolean::class.java and the other Kotlin types here resolve to
        // JVM primitive classes, JavaVoid.TYPE is void, and an unmatched name gives null.
        return when (jClass.name) {
            StringDecoder.decode("") -> Boolean::class.java
            StringDecoder.decode("") -> Char::class.java
            StringDecoder.decode("") -> Byte::class.java
            StringDecoder.decode("") -> Short::class.java
            StringDecoder.decode("") -> Int::class.java
            StringDecoder.decode("") -> Float::class.java
            StringDecoder.decode("") -> Long::class.java
            StringDecoder.decode("") -> Double::class.java
            StringDecoder.decode("") -> JavaVoid.TYPE
            else -> null
        }
    }

/**
 * Class.kotlin gives the KClass view; getJavaClass reverses it for class-based KClasses.
 */
fun Class<*>.getKClass(): KClass<*> = this.kotlin
