// Stand-in for Minecraft's classes, under their intermediary names.
package net.minecraft

import kotlin.math.floor
import kotlin.math.sqrt

data class class_243(val field_1352: Double, val field_1351: Double, val field_1350: Double) {
    fun method_1019(o: class_243) = class_243(field_1352 + o.field_1352, field_1351 + o.field_1351, field_1350 + o.field_1350)
    fun method_1021(n: Double) = class_243(field_1352 * n, field_1351 * n, field_1350 * n)
    fun method_1022(o: class_243) = method_1019(o.method_1021(-1.0)).method_1033()
    fun method_1033() = sqrt(field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350)

    companion object {
        @JvmField val field_1353 = class_243(0.0, 0.0, 0.0)
    }
}

data class class_2338(private val x: Int, private val y: Int, private val z: Int) {
    fun method_10263() = x
    fun method_10264() = y
    fun method_10260() = z
    fun method_46558() = class_243(x + 0.5, y + 0.5, z + 0.5)

    companion object {
        fun method_49637(x: Double, y: Double, z: Double) = class_2338(floor(x).toInt(), floor(y).toInt(), floor(z).toInt())
    }
}

enum class class_2470 { field_11467 }

/**
 * Minecraft's class_3218 takes constructor arguments and has members; this stub takes none and has
 * an empty body.
 */
class class_3218
