// Stand-in for Valkyrien Skies' ship record and its transform.
package org.valkyrienskies.core.impl.game.ships

import net.minecraft.class_2338
import org.joml.*
import org.valkyrienskies.core.api.ships.*

class ShipTransformImpl(val positionInWorld: Vector3dc, val positionInShip: Vector3dc, val shipToWorldRotation: Quaterniondc, val shipToWorldScaling: Vector3dc) {
    val shipToWorld: Matrix4dc = Matrix4d().translate(positionInWorld).rotate(shipToWorldRotation)
        .scale(shipToWorldScaling).translate(positionInShip.negate(Vector3d()))
}

class ShipDataCommon(override val id: Long, override val slug: String?, override var transform: ShipTransformImpl, override val chunkClaim: ChunkClaim) : ServerShip {
    /** The shipyard positions of the blocks that the ship holds; each weighs 1000. */
    val blocks = mutableSetOf<class_2338>()
    private val attachments = mutableMapOf<Class<*>, Any?>()

    override val inertiaData get() = if (blocks.isEmpty()) null else ShipInertiaData(blocks.size * 1000.0,
        blocks.fold(Vector3d()) { sum, b -> sum.add(b.method_10263() + 0.5, b.method_10264() + 0.5, b.method_10260() + 0.5) }.div(blocks.size.toDouble()))
    override fun <T> getAttachment(c: Class<T>): T? = c.cast(attachments[c])
    override fun <T> saveAttachment(c: Class<T>, value: T) { attachments[c] = value }

    /** One physics tick: each ShipForcesInducer attached pushes a fresh body. */
    fun physicsTick() = PhysShip(transform.shipToWorldRotation).also { body ->
        attachments.values.filterIsInstance<ShipForcesInducer>().forEach { it.applyForces(body) }
    }
}
