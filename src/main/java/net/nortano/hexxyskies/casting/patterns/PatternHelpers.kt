/*
 * Pattern helpers: a ship's mass, which throws when it has no inertia data; the class_2338 got by
 * flooring a class_243's coordinates; and dividing a class_243 by an Int as scaling by 1/n.
 */
package net.nortano.hexxyskies.casting.patterns

import net.minecraft.class_2338
import net.minecraft.class_243
import net.nortano.hexxyskies.inertialData
import org.valkyrienskies.core.api.ships.ServerShip

fun getMass(ship: ServerShip) = ship.inertialData!!.mass

fun class_243.getBlockPos() = class_2338.method_49637(field_1352, field_1351, field_1350)

operator fun class_243.div(n: Int) = method_1021(1.0 / n)
