/*
 * Lets an action price itself from its arguments: operate gives the top argc iotas to render, pops
 * them, charges the Result's cost and pushes what execute returns.
 */
package net.nortano.hexxyskies.casting

import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota

/**
 * An action whose media cost is known only once its arguments are read.
 */
interface VariableMediaAction : Action {
    val argc: Int
    fun render(args: List<Iota>, env: CastingEnvironment): Result

    abstract class Result(val cost: Long) {
        abstract fun execute(env: CastingEnvironment): List<Iota>
    }

    override fun operate(env: CastingEnvironment, stack: MutableList<Iota>) {
        // Rendering comes first, so a mishap thrown here leaves the stack and media untouched;
        // args keep stack order, with args[0] the deepest.
        val result = render(stack.takeLast(argc), env)
        repeat(argc) { stack.removeLast() }
        env.media -= result.cost
        stack += result.execute(env)
    }
}
