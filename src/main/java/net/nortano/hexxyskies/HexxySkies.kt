/*
 * Registers the mod's five patterns in Hex Casting's action registry under hexxyskies ids when the
 * loader calls onInitialize; force and torque each get two registrations, and they differ only in
 * the flag, true for invariant and false for rotation-dependent.
 */
package net.nortano.hexxyskies

import at.petrak.hexcasting.api.casting.ActionRegistry
import net.fabricmc.api.ModInitializer
import net.nortano.hexxyskies.casting.patterns.*

/** The mod's start: registers its patterns with Hex Casting. */
class HexxySkies : ModInitializer {
    override fun onInitialize() {
        ActionRegistry["hexxyskies:assemble"] = OpAssemble
        ActionRegistry["hexxyskies:force_invariant"] = OpForceApply(true)
        ActionRegistry["hexxyskies:force_rot_dependent"] = OpForceApply(false)
        ActionRegistry["hexxyskies:torque_invariant"] = OpTorqueApply(true)
        ActionRegistry["hexxyskies:torque_rot_dependent"] = OpTorqueApply(false)
    }
}
