// Stand-in for Hex Casting's argument helpers, spells, particles and action registry.
package at.petrak.hexcasting.api.casting

import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import net.minecraft.class_243

fun List<Iota>.getVec3(idx: Int, argc: Int): class_243 =
    (this[idx] as? Vec3Iota)?.vec3 ?: throw MishapInvalidIota.ofType(this[idx], argc - idx - 1, "vector")

fun List<Iota>.getList(idx: Int, argc: Int): List<Iota> =
    (this[idx] as? ListIota)?.list ?: throw MishapInvalidIota.ofType(this[idx], argc - idx - 1, "list")

interface RenderedSpell {
    fun cast(env: CastingEnvironment)
}

class ParticleSpray(val pos: class_243, val vel: class_243, val fuzziness: Double, val spread: Double, val count: Int)

// The actions by id, which the host runs for a drawn pattern.
object ActionRegistry : HashMap<String, Action>()
