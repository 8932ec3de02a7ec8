/*
 * Draws a Box2D world as outlines for debugging: fixture shapes coloured by body state, optional
 * bounding boxes and velocity lines, joints, and contact points. render makes one Line pass over
 * bodies and joints and then a separate Point pass for contacts, because a ShapeRenderer cannot
 * change shape type between begin and end. Fixture vertices are copied into a shared preallocated
 * buffer, moved into world space by the body transform, and outlined by drawPolygon, which keeps
 * the running first and last vertex in instance fields. The enable and disable methods switch the
 * passes, and dispose frees the renderer.
 */
package axl.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.Transform;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.physics.box2d.joints.PulleyJoint;
import com.badlogic.gdx.utils.Array;

public final class PhysicsDebugRenderer {

    /**
     * getBodyColor picks one of the first five colours for each body. AABB, velocity and joint
     * lines use their own fixed colours.
     */
    public final Color colorInactive = new Color(0.5f, 0.5f, 0.3f, 1);
    public final Color colorStatic = new Color(0.5f, 0.9f, 0.5f, 1);
    public final Color colorKinematic = new Color(0.5f, 0.5f, 0.9f, 1);
    public final Color colorSleeping = new Color(0.60f, 0.60f, 0.60f, 1);
    public final Color colorAwake = new Color(0.9f, 0.7f, 0.7f, 1);
    public final Color colorJoint = new Color(0.5f, 0.8f, 0.8f, 1);
    public final Color colorAabb = new Color(1, 0, 1, 1);
    public final Color colorVelocity = new Color(1, 0, 0, 1);
    /**
     * These static scratch vectors are shared by every instance and overwritten for each fixture.
     */
    private static final Vector2 aabbMin = new Vector2();
    private static final Vector2 aabbMax = new Vector2();
    /**
     * Preallocated vectors that receive transformed vertices, so drawing allocates nothing.
     * Polygon and chain fixtures must have at most this many vertices.
     */
    private static final Vector2[] vertexBuffer = new Vector2[1000];
    /**
     * Instance scratch that holds the first and previous vertex while the circle loop and
     * drawPolygon build an outline.
     */
    private final Vector2 firstVertex = new Vector2();
    private final Vector2 currentVertex = new Vector2();
    private final Vector2 lastVertex = new Vector2();
    /**
     * world.getBodies and world.getJoints refill these lists on every render call.
     */
    private static final Array<Body> bodyList = new Array<>();
    private static final Array<Joint> jointList = new Array<>();
    private static Vector2 tmpCenter = new Vector2();
    private static Vector2 tmpRotation = new Vector2();

    protected ShapeRenderer renderer;

    private boolean drawShapes;
    private boolean drawJoints;
    private boolean drawAabbs;
    private boolean drawInactive;
    private boolean drawVelocities;
    private boolean drawContacts;

    /**
     * Fills every slot of the static vertex buffer with a new vector. By default shapes, joints,
     * inactive bodies and contacts are drawn, while AABBs and velocities are not.
     */
    public PhysicsDebugRenderer () {
        renderer = new ShapeRenderer();
        for (int i = 0; i < vertexBuffer.length; i++) {
            vertexBuffer[i] = new Vector2();
        }
        drawShapes = true;
        drawJoints = true;
        drawAabbs = false;
        drawInactive = true;
        drawVelocities = false;
        drawContacts = true;
    }

    /**
     * projMatrix must map Box2D world units to the screen, for example a camera's combined matrix,
     * because every coordinate here is in world space.
     */
    public final void render (World world, Matrix4 projMatrix) {
        renderer.setProjectionMatrix(projMatrix);
        renderer.begin(ShapeRenderer.ShapeType.Line);
        if (drawShapes || drawAabbs) {
            // loop over all bodies
            world.getBodies(bodyList);

            for (Body body : bodyList) {
                // Inactive bodies are skipped only when drawInactive is false. By default they are
                // drawn in colorInactive.
                if (!body.isActive() && !drawInactive) continue;

                Transform transform = body.getTransform();

                for (Fixture fixture : body.getFixtureList()) {
                    if (drawShapes) {
                        Color color = getBodyColor(body);

                        // draw the fixtures depending on their shape
                        if (fixture.getType() == Shape.Type.Circle) {
                            CircleShape circle = (CircleShape)fixture.getShape();
                            tmpCenter.set(circle.getPosition());
                            // mul changes the vector in place, turning the fixture's local centre
                            // into a world point.
                            transform.mul(tmpCenter);
                            Vector2 center = tmpCenter;
                            float rad = circle.getRadius();
                            // The transform's cos and sin give the body's facing. The radius line
                            // drawn along it shows how a circle is rotated.
                            Vector2 axis = tmpRotation.set(transform.vals[Transform.COS], transform.vals[Transform.SIN]);
                            float angle = 0;
                            // Twenty steps of PI/10 span the full circle: vertices at 0 through
                            // 19π/10 give 19 segments in the loop, and the closing line after the
                            // loop makes the twentieth.
                            float angleInc = (float)Math.PI / 10;
                            renderer.setColor(color.r, color.g, color.b, color.a);
                            for (int i = 0; i < 20; i++, angle += angleInc) {
                                currentVertex.set((float)Math.cos(angle) * rad + center.x,
                                    (float)Math.sin(angle) * rad + center.y);
                                if (i == 0) {
                                    lastVertex.set(currentVertex);
                                    firstVertex.set(currentVertex);
                                    continue;
                                }
                                renderer.line(lastVertex.x, lastVertex.y, currentVertex.x, currentVertex.y);
                                lastVertex.set(currentVertex);
                            }
                            renderer.line(firstVertex.x, firstVertex.y, lastVertex.x, lastVertex.y);
                            // This is the radius line from the centre along the rotation axis, for
                            // example to the point (center.x + rad, center.y) at zero angle.
                            renderer.line(center.x, center.y, 0, center.x + axis.x * rad, center.y + axis.y * rad, 0);
                        } else if (fixture.getType() == Shape.Type.Edge) {
                            EdgeShape edge = (EdgeShape)fixture.getShape();
                            edge.getVertex1(vertexBuffer[0]);
                            edge.getVertex2(vertexBuffer[1]);
                            transform.mul(vertexBuffer[0]);
                            transform.mul(vertexBuffer[1]);
                            // An edge is passed as a two-vertex closed polygon, so the closing
                            // line goes over the same segment.
                            drawPolygon(vertexBuffer, 2, color, true);
                        } else if (fixture.getType() == Shape.Type.Polygon) {
                            PolygonShape poly = (PolygonShape)fixture.getShape();
                            int vertexCount = poly.getVertexCount();
                            for (int i = 0; i < vertexCount; i++) {
                                poly.getVertex(i, vertexBuffer[i]);
                                transform.mul(vertexBuffer[i]);
                            }
                            drawPolygon(vertexBuffer, vertexCount, color, true);
                        } else if (fixture.getType() == Shape.Type.Chain) {
                            ChainShape chain = (ChainShape)fixture.getShape();
                            int vertexCount = chain.getVertexCount();
                            for (int i = 0; i < vertexCount; i++) {
                                chain.getVertex(i, vertexBuffer[i]);
                                transform.mul(vertexBuffer[i]);
                            }
                            // A chain is drawn open, so no line joins its last vertex back to the
                            // first.
                            drawPolygon(vertexBuffer, vertexCount, color, false);
                        }

                        if (drawVelocities) {
                            Vector2 position = body.getPosition();
                            // Draws from the body origin to origin plus velocity, so one world
                            // unit of line stands for one unit per second. It sits inside the
                            // fixture loop, so it is repeated for each fixture.
                            drawLine(position, body.getLinearVelocity().add(position), colorVelocity);
                        }
                    }

                    if (drawAabbs) {
                        if (fixture.getType() == Shape.Type.Circle) {
                            CircleShape circle = (CircleShape)fixture.getShape();
                            float radius = circle.getRadius();
                            vertexBuffer[0].set(circle.getPosition());
                            transform.mul(vertexBuffer[0]);
                            // A circle's box is its world centre plus or minus the radius. For
                            // example, centre (2, 3) and radius 1 give corners (1, 2) and (3, 4).
                            aabbMin.set(vertexBuffer[0].x - radius, vertexBuffer[0].y - radius);
                            aabbMax.set(vertexBuffer[0].x + radius, vertexBuffer[0].y + radius);
                            vertexBuffer[0].set(aabbMin.x, aabbMin.y);
                            vertexBuffer[1].set(aabbMax.x, aabbMin.y);
                            vertexBuffer[2].set(aabbMax.x, aabbMax.y);
                            vertexBuffer[3].set(aabbMin.x, aabbMax.y);
                            drawPolygon(vertexBuffer, 4, colorAabb, true);
                        } else if (fixture.getType() == Shape.Type.Polygon) {
                            PolygonShape poly = (PolygonShape)fixture.getShape();
                            int vertexCount = poly.getVertexCount();
                            poly.getVertex(0, vertexBuffer[0]);
                            transform.mul(vertexBuffer[0]);
                            aabbMin.set(vertexBuffer[0]);
                            aabbMax.set(vertexBuffer[0]);
                            // The box grows to cover every transformed vertex. For example, a unit
                            // square rotated 45° at the origin has vertices at distance 1.414 on
                            // the axes, giving a box from (-1.414, -1.414) to (1.414, 1.414).
                            for (int i = 1; i < vertexCount; i++) {
                                poly.getVertex(i, vertexBuffer[i]);
                                transform.mul(vertexBuffer[i]);
                                aabbMin.x = Math.min(aabbMin.x, vertexBuffer[i].x);
                                aabbMin.y = Math.min(aabbMin.y, vertexBuffer[i].y);
                                aabbMax.x = Math.max(aabbMax.x, vertexBuffer[i].x);
                                aabbMax.y = Math.max(aabbMax.y, vertexBuffer[i].y);
                            }

                            vertexBuffer[0].set(aabbMin.x, aabbMin.y);
                            vertexBuffer[1].set(aabbMax.x, aabbMin.y);
                            vertexBuffer[2].set(aabbMax.x, aabbMax.y);
                            vertexBuffer[3].set(aabbMin.x, aabbMax.y);
                            drawPolygon(vertexBuffer, 4, colorAabb, true);
                        }
                    }
                }
            }
        }

        if (drawJoints) {
            world.getJoints(jointList);
            for (Joint joint : jointList) {
                Body bodyA = joint.getBodyA();
                Body bodyB = joint.getBodyB();
                // A joint whose body reports null is skipped, so nothing is drawn from a missing
                // transform.
                if (bodyA == null || bodyB == null) continue;

                Transform transformA = bodyA.getTransform();
                Transform transformB = bodyB.getTransform();
                Vector2 posA = transformA.getPosition();
                Vector2 posB = transformB.getPosition();

                Vector2 anchorA = joint.getAnchorA();
                Vector2 anchorB = joint.getAnchorB();
                // Distance and mouse joints draw a single anchor-to-anchor line. A pulley joint
                // draws each rope and the line between its ground anchors. Every other joint type
                // links each body origin to its anchor and joins the two anchors.
                if (joint.getType() == JointDef.JointType.DistanceJoint) {
                    drawLine(anchorA, anchorB, colorJoint);
                } else if (joint.getType() == JointDef.JointType.PulleyJoint) {
                    PulleyJoint pulley = (PulleyJoint)joint;
                    Vector2 s1 = pulley.getGroundAnchorA();
                    Vector2 s2 = pulley.getGroundAnchorB();
                    drawLine(s1, anchorA, colorJoint);
                    drawLine(s2, anchorB, colorJoint);
                    drawLine(s1, s2, colorJoint);
                } else if (joint.getType() == JointDef.JointType.MouseJoint) {
                    drawLine(joint.getAnchorA(), joint.getAnchorB(), colorJoint);
                } else {
                    drawLine(posA, anchorA, colorJoint);
                    drawLine(anchorA, anchorB, colorJoint);
                    drawLine(posB, anchorB, colorJoint);
                }
            }
        }

        // The Line pass must end here, because contacts are drawn as points in a separate pass.
        renderer.end();

        if (drawContacts) {
            renderer.begin(ShapeRenderer.ShapeType.Point);

            for (Contact contact : world.getContactList()) {

                WorldManifold worldManifold = contact.getWorldManifold();
                // Touching fixtures can report zero manifold points, and those contacts are
                // skipped.
                if (worldManifold.getNumberOfContactPoints() == 0)
                    continue;
                // Only the first manifold point is drawn, in the colour of fixture A's body.
                Vector2 point = worldManifold.getPoints()[0];

                Body body = contact.getFixtureA().getBody();
                renderer.setColor(getBodyColor(body));
                renderer.point(point.x, point.y, 0);
            }

            renderer.end();
        }
    }

    /**
     * The checks run in order, so an inactive static body shows as inactive and a sleeping body
     * shows as sleeping only if it is dynamic.
     */
    private Color getBodyColor(Body body) {
        if (!body.isActive())
            return colorInactive;
        else if (body.getType() == BodyDef.BodyType.StaticBody)
            return colorStatic;
        else if (body.getType() == BodyDef.BodyType.KinematicBody)
            return colorKinematic;
        else if (!body.isAwake())
            return colorSleeping;
        else
            return colorAwake;
    }

    /**
     * Draws count-1 segments between consecutive vertices, plus the closing segment when closed is
     * true. count must be at least 1, because vertices[0] is always read.
     */
    private void drawPolygon (Vector2[] vertices, int count, Color color, boolean closed) {
        renderer.setColor(color.r, color.g, color.b, color.a);
        lastVertex.set(vertices[0]);
        firstVertex.set(vertices[0]);
        for (int i = 1; i < count; i++) {
            Vector2 vertex = vertices[i];
            renderer.line(lastVertex.x, lastVertex.y, vertex.x, vertex.y);
            lastVertex.set(vertex);
        }
        if (closed) {
            renderer.line(firstVertex.x, firstVertex.y, lastVertex.x, lastVertex.y);
        }
    }

    private void drawLine (Vector2 p1, Vector2 p2, Color color) {
        renderer.setColor(color);
        renderer.line(p1.x, p1.y, p2.x, p2.y);
    }

    /**
     * Each method sets one flag, and the change applies from the next render call. drawAabbs is
     * the only flag that can also be turned off here.
     */
    public final void enableBodies(){drawShapes=true;}
    public final void enableJoints(){drawJoints=true;}
    public final void enableAABBs(){drawAabbs=true;}
    public final void disableAabbs(){drawAabbs=false;}
    public final void enableVelocities(){drawVelocities=true;}
    public final void enableContacts(){drawContacts=true;}

    /** Releases the shape renderer's mesh and shader. */
    public void dispose () {
        renderer.dispose();
    }
}
