/*
 * Pairs a dot-shape display name with its numeric ID. toString returns the name, so UI lists that
 * render objects with toString show the name while code reads the ID.
 */
package cn.com.galvovex.utilities;

public class ScreenDotShape {

    String strDotShape;

    int nDotShapeID;

    public ScreenDotShape(String strDotShape, int nDotShapeID) {
        this.strDotShape=strDotShape;
        this.nDotShapeID=nDotShapeID;
    }

    public void setDotShapeName(String strDotShape) {

        this.strDotShape=strDotShape;
    }

    public String getDotShapeName() {
        return strDotShape;
    }

    public void setDotShapeID(int nDotShapeID)
    {
        this.nDotShapeID=nDotShapeID;
    }

    public int getDotShapeID() {
        return nDotShapeID;
    }

    public String toString() {
        return strDotShape;
    }
}
