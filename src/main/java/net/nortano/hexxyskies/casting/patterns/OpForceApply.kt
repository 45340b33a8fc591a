/*
 * Applies a force vector from the hex to a ship. execute resolves the ship from argument 0 and the
 * vector from argument 1. It prices the spell from method_1033 of the vector divided by the ship's
 * mass and adds a particle spray at the ship's center of mass. The returned Spell holds the ship's
 * data holder. When cast, it applies the force either invariantly or rotation-dependently, as the
 * constructor flag selects.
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

class OpForceApply(private val invariant: Boolean) : SpellAction {
    override val argc = 2
    override fun execute(args: List<Iota>, env: CastingEnvironment): SpellAction.Result {
        val ship = getShip(args,0,env.world,argc)
        val force = args.getVec3(1, argc)

        val spell = Spell(invariant, ship.getShipDataHolder(), force.toJOML())
        // The quotient is truncated before scaling, so 2.5 becomes 2 and costs 20000, and anything
        // below 1 costs nothing.
        val cost = ((force.method_1033() / getMass(ship)).toLong() * 10000)
        // Throws if the ship has no inertial data, which stops the spell before any force is
        // queued.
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
    /**
     * Captures the ship's data holder at execute time, and cast applies the force through that
     * holder.
     */
    private class Spell (val invariant: Boolean, val holder: ShipDataHolder, val force: Vector3dc): RenderedSpell {
        override fun cast(env: CastingEnvironment) {
            if (invariant)
                holder.applyInvariantForce(force)
            else {
                holder.applyRotDependentForce(force)
            }
        }
    }
}
