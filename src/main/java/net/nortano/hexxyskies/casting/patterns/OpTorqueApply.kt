/*
 * Applies a torque vector from the hex to a ship, mirroring the force spell. execute resolves the
 * ship from argument 0 and the vector from argument 1. It prices the spell from method_1033 of the
 * vector divided by the ship's mass and places particles at the ship's center of mass. The
 * returned Spell holds the ship's data holder. When cast, it applies the torque either invariantly
 * or rotation-dependently, as the constructor flag selects.
 */
package net.nortano.hexxyskies.casting.patterns

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getVec3
import at.petrak.hexcasting.api.casting.iota.Iota
import net.minecraft.class_243
import net.nortano.hexxyskies.inertialData
import net.nortano.hexxyskies.getShip
import net.nortano.hexxyskies.ship.ShipDataHolder
import net.nortano.hexxyskies.ship.getShipDataHolder
import org.joml.Vector3dc
import org.valkyrienskies.mod.common.util.toJOML
import org.valkyrienskies.mod.common.util.toMinecraft

class OpTorqueApply(private val invariant: Boolean) : SpellAction {
    override val argc = 2
    override fun execute(args: List<Iota>, env: CastingEnvironment): SpellAction.Result {
        val ship = getShip(args,0,env.world,argc)
        val torque = args.getVec3(1, argc)

        val spell = Spell(invariant, ship.getShipDataHolder(), torque.toJOML())
        // The cost divides by mass rather than by any rotational inertia and truncates before
        // scaling, so a quotient of 3.9 costs 30000.
        val cost = ((torque.method_1033() / getMass(ship)).toLong() * 10000)
        // Throws if the ship lacks inertial data, aborting the cast before the spell is returned.
        val massData = ship.inertialData!!
        return SpellAction.Result(
            spell, cost,
            listOf(
                ParticleSpray(
                    massData.centerOfMassInShip.toMinecraft(),
                    class_243.field_1353, 0.3, 0.2, 30
                )
            )
        )
    }
    private class Spell (val invariant: Boolean, val holder: ShipDataHolder, val torque: Vector3dc): RenderedSpell {
        override fun cast(env: CastingEnvironment) {
            // The flag fixed at construction chooses which holder method receives the torque, and
            // both receive the same vector unchanged.
            if (invariant)
                holder.applyInvariantTorque(torque)
            else {
                holder.applyRotDependentTorque(torque)
            }
        }
    }
}
