/*
 * Turns a list of positions from a hex into a new ship and returns a ShipIota for it. render keeps
 * only vector iotas inside the caster's ambit and converts them to block positions. It splits
 * those by whether a ship manages them and keeps the larger group. One position goes to One, which
 * creates a ship at that block and moves the block into it. More positions go to Many, which
 * assembles all of them around their averaged center. In both, a block taken from a ship gives the
 * new ship that parent's rotation and scaling.
 */
package net.nortano.hexxyskies.casting.patterns

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getList
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.Vec3Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import net.minecraft.class_2338
import net.minecraft.class_243
import net.minecraft.class_2470
import net.nortano.hexxyskies.casting.VariableMediaAction
import net.nortano.hexxyskies.casting.iotas.ShipIota
import org.joml.Vector3d
import org.valkyrienskies.core.impl.game.ships.ShipDataCommon
import org.valkyrienskies.core.impl.game.ships.ShipTransformImpl
import org.valkyrienskies.core.util.datastructures.DenseBlockPosSet
import org.valkyrienskies.mod.common.assembly.createNewShipWithBlocks
import org.valkyrienskies.mod.common.dimensionId
import org.valkyrienskies.mod.common.getShipManagingPos
import org.valkyrienskies.mod.common.shipObjectWorld
import org.valkyrienskies.mod.common.yRange
import org.valkyrienskies.mod.common.util.toBlockPos
import org.valkyrienskies.mod.common.util.toJOML
import org.valkyrienskies.mod.common.util.toJOMLD
import org.valkyrienskies.mod.util.relocateBlock
import kotlin.math.ln

object OpAssemble : VariableMediaAction {
    override val argc = 1
    override fun render(args: List<Iota>, env: CastingEnvironment): VariableMediaAction.Result {
        val blocks = args.getList(0, argc)
        // Entries that are not vectors, or that lie outside the ambit, are dropped silently rather
        // than causing a mishap.
        val filter = blocks.filterIsInstance<Vec3Iota>().filter {
            env.isVecInAmbit(it.vec3)
        }.map { it.vec3.getBlockPos() }
        // Split into world blocks and shipyard blocks, keep the larger group
        val (world, shipyard) = filter.partition {
            env.world.getShipManagingPos(it) == null
        }
        // Ties go to world blocks, so two world and two shipyard positions keep the two world
        // ones.
        val valid = if(world.size >= shipyard.size) { world } else { shipyard }
        if (valid.isEmpty())
            // This mishap is reached only when nothing survives filtering, for example a list
            // holding only numbers.
            throw MishapInvalidIota.ofType(args[0], 0,"novalid_pos")


        // Positions are not deduplicated, so the same vector given twice counts as two entries and
        // takes the Many path.
        return if (valid.size == 1) One(valid.first())
        else Many(valid)
    }

    /**
     * The cost grows with the logarithm of the block count and is truncated before being
     * multiplied. For 2 blocks, 1 + 3·ln 2 ≈ 3.08 becomes 3, giving 300000. For 10 blocks, ≈ 7.9
     * becomes 7, giving 700000.
     */
    private class Many(val blocks: List<class_2338>) : VariableMediaAction.Result(
        (1 + 3 * ln(blocks.size.toDouble())).toLong() * 100000
    ) {
        override fun execute(env: CastingEnvironment): List<Iota> {
            val blocks = DenseBlockPosSet()
            // Accumulates the center point of every chosen block, so that dividing by the count
            // gives their mean position.
            var cm = class_243.field_1353
            for (i in this.blocks) {
                blocks.add(i.toJOML())
                cm = cm.method_1019(i.method_46558())
            }
            // For blocks with centers at x = 0.5 and x = 3.5, the sum 4.0 divided by 2 gives 2.0,
            // which falls in block 2.
            val centerPos = (cm / this.blocks.size).getBlockPos()
            val ship = createNewShipWithBlocks(centerPos,blocks, env.world)

            val scale = 1.0
            val minScaling = 0.25
            // Only the first block's ship is consulted. The partition separated positions only by
            // whether a ship manages them, not by which ship.
            val parentShip = env.world.getShipManagingPos(this.blocks.first())
            if (parentShip != null) {
                // Maps the middle of the center block through the parent's transform, so the new
                // ship is placed where those blocks appeared in the world.
                val newShipPosInWorld = parentShip.shipToWorld
                    .transformPosition(centerPos.toJOMLD().add(0.5, 0.5, 0.5))
                val newShipPosInShipyard = ship.transform.positionInShip

                // Inherit parents rotation
                val newShipRotation = parentShip.transform.shipToWorldRotation

                // Inherit parents scaling
                var newShipScaling = parentShip.transform.shipToWorldScaling.mul(scale, Vector3d())

                // Set the min scaling factor
                if (newShipScaling.x() < minScaling)
                    newShipScaling = Vector3d(minScaling, minScaling, minScaling)

                val shipTransform =
                    ShipTransformImpl(newShipPosInWorld, newShipPosInShipyard, newShipRotation, newShipScaling)

                (ship as ShipDataCommon).transform = shipTransform
            }
            return listOf(ShipIota(ship.id,ship.slug))
        }
    }

    /**
     * A single block always costs the flat 100000, which matches Many's formula at a count of 1.
     */
    private class One(val blockPos: class_2338) : VariableMediaAction.Result(100000) {
        override fun execute(env: CastingEnvironment): List<Iota> {
            val level = env.world
            // The parent is looked up from the block's original position before relocateBlock
            // moves the block away.
            val parentShip = level.getShipManagingPos(blockPos)

            val dim = level.dimensionId

            val scale = 1.0
            val minScaling = 0.25

            val ship = level.shipObjectWorld.createNewShipAtBlock(blockPos.toJOML(),false, scale,dim)

            // The block is moved to this center of the new ship's chunk claim, and that same point
            // becomes the ship's shipyard position below.
            val shipCenter = ship.chunkClaim.getCenterBlockCoordinates(level.yRange).toBlockPos()
            relocateBlock(
                level,
                blockPos,
                shipCenter,
                true,
                ship,
                class_2470.field_11467
            )
            if (parentShip != null) {
                val newShipPosInWorld =
                    parentShip.shipToWorld.transformPosition(blockPos.toJOMLD().add(0.5, 0.5, 0.5))
                // The half-block offset targets the middle of the relocated block, matching the
                // offset applied to the world position above.
                val newShipPosInShipyard = shipCenter.toJOMLD().add(0.5, 0.5, 0.5)
                // Inherit parents rotation
                val newShipRotation = parentShip.transform.shipToWorldRotation

                // Inherit parents scaling
                var newShipScaling = parentShip.transform.shipToWorldScaling.mul(scale, Vector3d())

                // Set the min scaling factor
                if (newShipScaling.x() < minScaling)
                    newShipScaling = Vector3d(minScaling, minScaling, minScaling)

                val shipTransform =
                    ShipTransformImpl(newShipPosInWorld, newShipPosInShipyard, newShipRotation, newShipScaling)

                (ship as ShipDataCommon).transform = shipTransform
            }

            return listOf(ShipIota(ship.id, ship.slug))
        }
    }
}
