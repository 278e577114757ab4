/*
 * STUB (stand-in): the MiSnap capture SDK's image-quality scores of one frame, which no registry
 * serves; natives.MiSnapScience fills them from the frame's pixels. Scores run 0..1000, angles are
 * in tenths of a degree, corners and the glare box in frame pixels.
 */
package com.miteksystems.misnap.analyzer;

import com.miteksystems.misnap.documents.BaseDocument;

public final class ScienceIqaResults {
    public int brightness;
    public int sharpness;
    public int fourCornerConfidence;
    public int skewAngle;
    public int rotationAngle;
    public int horizontalFill;
    public int areaRatio;
    public int padding;
    public int noGlareConfidence;
    public int solidBackgroundConfidence;
    public int contrastConfidence;
    public int micrConfidence;
    public int[][] fourCorners = new int[4][2];
    public int[][] glareBox = new int[2][2];
    public BaseDocument documentOcr;

    public int getBrightness() { return brightness; }
    public int getSharpness() { return sharpness; }
    public int getFourCornerConfidence() { return fourCornerConfidence; }
    public int getSkewAngle() { return skewAngle; }
    public int getRotationAngle() { return rotationAngle; }
    public int getHorizontalFill() { return horizontalFill; }
    public int getAreaRatio() { return areaRatio; }
    public int getPadding() { return padding; }
    public int getNoGlareConfidence() { return noGlareConfidence; }
    public int getSolidBackgroundConfidence() { return solidBackgroundConfidence; }
    public int getContrastConfidence() { return contrastConfidence; }
    public int getMicrConfidence() { return micrConfidence; }
    public int[][] getLegacyFourCorners() { return fourCorners; }
    public int[][] getLegacyGlareBox() { return glareBox; }
    public BaseDocument getDocumentOcr() { return documentOcr; }

    /** The scores in the SDK's legacy order (24 values). */
    public int[] getLegacyIqaScores() {
        return new int[]{brightness, sharpness, fourCornerConfidence, skewAngle, rotationAngle,
                horizontalFill, padding, areaRatio,
                fourCorners[0][0], fourCorners[0][1], fourCorners[1][0], fourCorners[1][1],
                fourCorners[2][0], fourCorners[2][1], fourCorners[3][0], fourCorners[3][1],
                glareBox[0][0], glareBox[0][1], glareBox[1][0], glareBox[1][1],
                noGlareConfidence, solidBackgroundConfidence, contrastConfidence, micrConfidence};
    }
}
