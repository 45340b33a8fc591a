// Stand-in for Valkyrien Skies' vector conversions.
package org.valkyrienskies.mod.common.util

import net.minecraft.*
import org.joml.*

fun class_2338.toJOML() = Vector3i(method_10263(), method_10264(), method_10260())
fun class_2338.toJOMLD() = Vector3d(toJOML())
fun class_243.toJOML() = Vector3d(field_1352, field_1351, field_1350)
fun Vector3dc.toMinecraft() = class_243(x(), y(), z())
fun Vector3ic.toBlockPos() = class_2338(x(), y(), z())
