// Stand-in (stubs/) for Minecraft 1.20.1's PathNavigation: no pathfinding, a straight walk toward a point or
// an entity at the mob's movement speed times the given modifier, until it is there.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private Entity targetEntity;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        m_26573_();
        this.target = new Vec3(x, y, z);
        this.speed = speed;
        // Always true in this stub; Minecraft gives false when no path can be found.
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        m_26573_();
        this.targetEntity = entity;
        this.speed = speed;
        return true;
    }

    public boolean m_26572_() { return target != null || targetEntity != null; }

    public void m_26573_() {
        target = null;
        targetEntity = null;
    }

    public void m_7638_() {
        if (targetEntity != null && targetEntity.isRemoved()) m_26573_();
        if (!m_26572_()) return;
        Vec3 to = targetEntity != null ? targetEntity.position() : target;
        Vec3 from = mob.position();
        double step = mob.m_21133_(Attributes.f_22279_) * speed;
        double dist = from.m_82554_(to);
        double dx = to.f_82479_ - from.f_82479_, dz = to.f_82481_ - from.f_82481_;
        if (dx != 0 || dz != 0) mob.m_146922_((float) Math.toDegrees(Math.atan2(-dx, dz)));
        if (dist <= step) {
            mob.m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
            m_26573_();
        } else {
            double f = step / dist;
            // The walk moves along y too, with no gravity or collision, unlike Minecraft's ground
            // navigation.
            mob.m_6034_(from.f_82479_ + dx * f, from.f_82480_ + (to.f_82480_ - from.f_82480_) * f, from.f_82481_ + dz * f);
        }
    }
}
