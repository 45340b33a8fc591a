// Stand-in for Hex Casting's actions: what the host runs for a drawn pattern.
package at.petrak.hexcasting.api.casting.castables

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota

interface Action {
    fun operate(env: CastingEnvironment, stack: MutableList<Iota>)
}

interface SpellAction : Action {
    val argc: Int
    fun execute(args: List<Iota>, env: CastingEnvironment): Result

    class Result(val effect: RenderedSpell, val cost: Long, val particles: List<ParticleSpray>)

    /**
     * The result's particles are dropped in this stub; Hex Casting shows them.
     */
    override fun operate(env: CastingEnvironment, stack: MutableList<Iota>) {
        val result = execute(stack.takeLast(argc), env)
        repeat(argc) { stack.removeLast() }
        env.media -= result.cost
        result.effect.cast(env)
    }
}
