/*
 * Each test casts through ActionRegistry on a fresh stack and reads the media spent as the drop in
 * env.media. The ship checks go through the world's ship list, which keeps ships in creation
 * order. The tests cover assembly reach and cost, assembly out of a ship's shipyard, delivery of
 * forces and torques for a single tick, and mishaps.
 */
package net.nortano.hexxyskies

import at.petrak.hexcasting.api.casting.ActionRegistry
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import net.minecraft.*
import net.nortano.hexxyskies.casting.iotas.ShipIota
import org.joml.*
import org.valkyrienskies.core.impl.game.ships.ShipTransformImpl
import org.valkyrienskies.mod.common.shipObjectWorld
import org.valkyrienskies.mod.common.util.toJOML
import kotlin.test.*

/** Runs the patterns by the ids that the mod's start registered. */
class PatternsTest {
    private val world = class_3218()
    private var env = CastingEnvironment(world, class_243(0.0, 0.0, 0.0), 10_000_000)
    private val ships get() = world.shipObjectWorld.allShips

    // Registration fills the shared ActionRegistry object, so running it again for each test
    // instance only overwrites the same keys.
    init { HexxySkies().onInitialize() }

    // Unlike the example's shared stack, every cast starts from its own args, so results never
    // carry over; the pair holds the stack left behind and the media spent.
    private fun cast(id: String, vararg args: Iota): Pair<List<Iota>, Long> {
        val stack = args.toMutableList()
        val media = env.media
        ActionRegistry["hexxyskies:$id"]!!.operate(env, stack)
        return stack to media - env.media
    }

    private fun vec(x: Int) = Vec3Iota(class_243(x.toDouble(), 0.0, 0.0))
    private fun assemble(vararg blocks: Iota) = cast("assemble", ListIota(blocks.toList()))

    @Test
    fun assembleTakesTheBlocksInReach() {
        // Ten blocks at x 0..9 go in with an empty list and x 40; only the ten end up in the ship,
        // since the expected block count is 10.
        val (stack, cost) = assemble(*Array(10, ::vec), ListIota(listOf()), vec(40))
        val ship = ships.single()
        assertEquals(listOf<Iota>(ShipIota(ship.id, ship.slug)), stack)
        assertEquals(700000L to 10, cost to ship.blocks.size)
        // createNewShipAtBlock adds 0.5 to its block, so the expected 5.5 means the center block
        // is x 5, among the blocks at x 0..9.
        assertEquals(Vector3d(5.5, 0.5, 0.5), ship.transform.positionInWorld)
        // A second assembly at x 20 appends a second ship with one block, at a cost of 100000.
        assertEquals(100000L to 1, assemble(vec(20)).second to ships[1].blocks.size)
    }

    @Test
    fun shipyardBlocksTakeTheParentsRotationAndAtLeastAQuarterScale() {
        assemble(vec(0), vec(1), vec(2))
        val parent = ships.single()
        val rotation = Quaterniond().rotateY(1.0)
        // With both positions at zero, shipToWorld maps a shipyard point p to the rotation applied
        // to 0.1·p.
        parent.transform = ShipTransformImpl(Vector3d(), Vector3d(), rotation, Vector3d(0.1))
        val inShip = parent.blocks.map { Vec3Iota(it.method_46558()) }.sortedBy { it.vec3.field_1352 }
        // Moves the caster to the first shipyard block centre, so that the shipyard positions cast
        // below lie near it.
        env = CastingEnvironment(world, inShip[0].vec3, 10_000_000)
        for (chosen in listOf(inShip.take(1), inShip.drop(1))) {
            assemble(*chosen.toTypedArray())
            val new = ships.last()
            assertEquals(chosen.size, new.blocks.size)
            assertEquals(rotation, new.transform.shipToWorldRotation)
            // The parent's scale is 0.1, yet the test expects 0.25: a scale below a quarter is
            // raised to it.
            assertEquals(Vector3d(0.25), new.transform.shipToWorldScaling)
            // One block's centre must equal positionInShip, the shipyard point that the transform
            // maps onto positionInWorld.
            assertTrue(new.blocks.any { it.method_46558().toJOML() == new.transform.positionInShip })
        }
        // The two picks together took all three blocks, so the parent keeps none.
        assertTrue(parent.blocks.isEmpty())
    }

    @Test
    fun forcesAndTorquesReachTheShipForOneTick() {
        val shipIota = assemble(vec(0)).first[0]
        val ship = ships.single()
        // A quarter turn about Y sends the given (5000, 0, 0) to about (0, 0, -5000) for the
        // rotation-dependent kinds.
        val rotation = Quaterniond().rotateY(Math.PI / 2)
        ship.transform = ShipTransformImpl(Vector3d(), Vector3d(), rotation, Vector3d(1.0))
        val given = Vector3d(5000.0, 0.0, 0.0)
        for (kind in listOf("force", "torque")) for (invariant in listOf(true, false)) {
            val id = kind + if (invariant) "_invariant" else "_rot_dependent"
            // Every kind and frame costs 50000 here.
            assertEquals(50000, cast(id, shipIota, vec(5000)).second)
            val body = ship.physicsTick()
            val (pushed, other) = if (kind == "force") body.force to body.torque else body.torque to body.force
            assertEquals(if (invariant) given else rotation.transform(given, Vector3d()), pushed)
            assertEquals(Vector3d(), other)
            // A second tick must carry nothing, which shows the first tick drained the queue.
            ship.physicsTick().let { assertEquals(Vector3d(), it.force.add(it.torque)) }
        }
    }

    @Test
    fun wrongArgumentsAreMishapsAndCostNothing() {
        // No blocks at all gives an empty list, which mishaps with "novalid_pos".
        assertEquals("novalid_pos", assertFailsWith<MishapInvalidIota> { assemble() }.expected)
        // The first of the two vectors sits where the ship belongs, so the mishap names "ship".
        assertEquals("ship", assertFailsWith<MishapInvalidIota> { cast("force_invariant", vec(0), vec(1)) }.expected)
        // The test requires that neither mishap charged any media.
        assertEquals(10_000_000, env.media)
    }
}
