// Plays the host's part: loads the mod as Fabric does, then casts its patterns as Hex Casting does.
import at.petrak.hexcasting.api.casting.ActionRegistry
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.*
import net.fabricmc.api.ModInitializer
import net.minecraft.*
import org.valkyrienskies.mod.common.shipObjectWorld

fun main() {
    val modJson = ModInitializer::class.java.getResource("/fabric.mod.json")!!.readText()
    // Finds the mod's entrypoint as a loader would: reads fabric.mod.json from the classpath and
    // takes the first quoted name in its "main" array, and a missing file or array fails on the
    // !!.
    val start = Regex(""""main"\s*:\s*\[\s*"([^"]+)"""").find(modJson)!!.groupValues[1]
    (Class.forName(start).getDeclaredConstructor().newInstance() as ModInitializer).onInitialize()

    val world = class_3218()
    val env = CastingEnvironment(world, class_243(0.0, 64.0, 0.0), 1_000_000)
    val stack = mutableListOf<Iota>()
    // The stack is shared by every cast, so whatever one cast leaves on it is still there for the
    // next; the printed cost is the drop in env.media across the action.
    fun cast(id: String, vararg args: Iota) {
        stack += args
        val media = env.media
        ActionRegistry[id]!!.operate(env, stack)
        println("$id costs ${media - env.media}, stack after: $stack")
    }
    cast("hexxyskies:assemble", ListIota((0..3).map { Vec3Iota(class_243(it.toDouble(), 64.0, 0.0)) }))
    // Kept so the ship can be pushed again for the torque cast, after the force cast has used up
    // the copy that assemble left on the stack.
    val ship = stack.last()
    // Only the vector is pushed here, because the ship that assemble left on top of the stack
    // serves as the first argument.
    cast("hexxyskies:force_invariant", Vec3Iota(class_243(8000.0, 0.0, 0.0)))
    cast("hexxyskies:torque_rot_dependent", ship, Vec3Iota(class_243(0.0, 4000.0, 0.0)))
    // The tick runs the pushes queued for the single ship on a fresh body, each once.
    val body = world.shipObjectWorld.allShips.single().physicsTick()
    println("the ship's next physics tick: force ${body.force}, torque ${body.torque}")
}
