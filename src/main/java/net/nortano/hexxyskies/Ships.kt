/*
 * Looks up the ship that a ShipIota argument names, with a mishap when none matches, and gives
 * ship inertia data a second name.
 */
package net.nortano.hexxyskies

import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import net.minecraft.class_3218
import net.nortano.hexxyskies.casting.iotas.ShipIota
import org.valkyrienskies.core.api.ships.ServerShip
import org.valkyrienskies.mod.common.shipObjectWorld

/** The ship that the ShipIota at args[idx] names, else a mishap. */
fun getShip(args: List<Iota>, idx: Int, world: class_3218, argc: Int): ServerShip {
    val id = (args[idx] as? ShipIota)?.id
    // Any iota that is not a ship gives a null id, which matches no ship; with argc 2 and idx 0
    // the mishap reports index 1 counted from the top.
    return world.shipObjectWorld.allShips.find { it.id == id } ?: throw MishapInvalidIota.ofType(args[idx], argc - idx - 1, "ship")
}

val ServerShip.inertialData get() = inertiaData
