/*
 * Handles a tap on an item in an adapter-backed list by replacing the activity's effect overlay
 * with a newly built one. Each tap records the tapped position, resets the static counters of
 * CollageItemView and draws a new non-negative random seed. Positions 0 to 7 then snapshot the
 * current layout into the preview image, remove the old overlay view, load four drawables chosen
 * by position, scale them to fixed sizes, rotate them through the activity's shared rotationMatrix
 * and add a new CollageItemView. All state lives on ImageEditingActivity; this class only reads
 * and writes its fields, and the rotation matrix is never reset here, so its rotations accumulate
 * from one tap to the next.
 */
package galaxy.photomixercollage.Activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import galaxy.photomixercollage.R;
import galaxy.photomixercollage.brush.CollageItemView;

import java.util.Random;

/**
 * Listener with no state of its own; it is package-private, so only code in this package can
 * create it. Every effect it applies is written into fields of the activity passed to the
 * constructor.
 */
class MagicBrushItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The activity whose fields this listener reads and overwrites on each tap: the selected
     * effect, seed, seed history, particle bitmaps, rotation matrix, rotation index, preview image
     * and overlay view.
     */
    final ImageEditingActivity editingActivity;

    /**
     * Stores the activity reference once; onItemClick dereferences it on every tap, so a null
     * activity would fail at the first tap, not here.
     */
    MagicBrushItemClickListener(ImageEditingActivity activity) {
        editingActivity = activity;
    }
    /**
     * Runs the shared reset steps for any position, then one branch per position 0 to 7. Any other
     * position only updates selectedEffect, the two counters and randomSeed, and leaves the
     * layout, seed history and bitmaps untouched. Each branch runs in the same order: snapshot,
     * remove the old overlay, build the new view, load, scale and rotate the four particles, then
     * add the view.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Stored on the activity before branching, and the branches test this field, not the
        // parameter; both hold the same value for the rest of the method.
        editingActivity.selectedEffect = position;
        // Both counters are static, so they are shared by every CollageItemView instance; zeroing
        // them here lets the view built below start from zero even though the counters were
        // advanced by the previous overlay.
        CollageItemView.stepCount = 0;
        CollageItemView.frameCount = 0;
        Random r = new Random();
        // nextInt() covers the whole int range, so roughly half the values it returns are
        // negative, which the next step corrects.
        editingActivity.randomSeed = r.nextInt();
        // make the seed non-negative
        if (editingActivity.randomSeed < 0) {
            // Computes seed minus twice the seed, which equals the negated seed; for example -7
            // becomes -7 - (-14) = 7. Positive values skip this step unchanged.
            editingActivity.randomSeed = editingActivity.randomSeed - (editingActivity.randomSeed * 2);
        }
        // Branches 0 to 7 differ mainly in the four drawable resources they decode; the scaling
        // sizes, rotation steps and view handling match, apart from the differences noted in
        // branch 2.
        if (editingActivity.selectedEffect == 0) {

            CollageItemView.frameCount = 0;
            // Appended once per tap that builds an overlay, in tap order, so the list grows by one
            // entry for each layer added through branches 0, 1 and 3 to 7.
            editingActivity.seedHistory.add(editingActivity.randomSeed);
            // flatten the current layout into the preview image before adding a new effect layer
            editingActivity.capturedBitmap = editingActivity.getBitmapFromView(editingActivity.editingLayout);
            // The snapshot taken on the previous line still includes the old CollageItemView, so
            // whatever it drew is kept in the preview image before that view is removed below.
            editingActivity.previewImage.setImageBitmap(editingActivity.capturedBitmap);

            editingActivity.editingLayout.invalidate();
            // Removal must come after the snapshot; doing it first would drop the old overlay's
            // drawing from the captured bitmap.
            editingActivity.editingLayout.removeView(editingActivity.collageItemView);


            // Rotates the shared matrix by the value of rotationIndex itself, used as a number of
            // degrees rather than as a table index. At this point rotationIndex still holds the
            // value drawn on the previous tap, or the activity's initial value on the first tap.
            editingActivity.rotationMatrix.postRotate(editingActivity.rotationIndex);
            // The new view is created before its particle bitmaps are assigned, but it only enters
            // the layout at the end of the branch, after all four bitmaps are ready.
            editingActivity.collageItemView = new CollageItemView(editingActivity);
            // Four separate resources fill the four particle fields; each field is overwritten
            // several times below, and only its last value is left on the activity.
            editingActivity.largeParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.h2);
            editingActivity.smallParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.h1);
            editingActivity.mediumParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.h3);
            editingActivity.tinyParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.h4);


            // Fixes each particle to a square size in pixels (70, 45, 60 and 40) with filtering
            // on, whatever the source drawable's size, so later rotations always start from these
            // dimensions.
            editingActivity.largeParticle = Bitmap.createScaledBitmap(editingActivity.largeParticle, 70, 70, true);
            editingActivity.smallParticle = Bitmap.createScaledBitmap(editingActivity.smallParticle, 45, 45, true);
            editingActivity.mediumParticle = Bitmap.createScaledBitmap(editingActivity.mediumParticle, 60, 60, true);
            editingActivity.tinyParticle = Bitmap.createScaledBitmap(editingActivity.tinyParticle, 40, 40, true);

            // createBitmap with a matrix sizes its output to the bounding box of the transformed
            // square, so a rotated particle can be larger than its scaled size; a 70 by 70 square
            // turned 45 degrees comes out about 99 by 99 pixels, while 0 or 180 degrees keeps 70
            // by 70.
            editingActivity.largeParticle = Bitmap.createBitmap(editingActivity.largeParticle, 0, 0, editingActivity.largeParticle.getWidth(), editingActivity.largeParticle.getHeight(), editingActivity.rotationMatrix, true);
            // The new index has two uses: it selects an angle from rotationAngles on the next
            // line, and its raw value is added as degrees at the end of this branch and again at
            // the start of the next tap.
            editingActivity.rotationIndex = editingActivity.randomInRange(0, 12);
            int j = editingActivity.rotationAngles[editingActivity.rotationIndex];
            // Rotations here are all pure rotations, so postRotate calls add their angles. On top
            // of what the large particle received, the small and medium particles get an extra 180
            // degrees plus the table angle chosen above.
            editingActivity.rotationMatrix.postRotate(180);
            editingActivity.rotationMatrix.postRotate(j);
            // smallParticle keeps its unrotated scaled form; the rotated copy goes to a separate
            // field, unlike the large, medium and tiny fields, which are overwritten with their
            // rotated versions.
            editingActivity.rotatedSmallParticle = Bitmap.createBitmap(editingActivity.smallParticle, 0, 0, editingActivity.smallParticle.getWidth(), editingActivity.smallParticle.getHeight(), editingActivity.rotationMatrix, true);


            // Uses the same matrix state as the small particle, so the medium and small particles
            // end up with the same orientation.
            editingActivity.mediumParticle = Bitmap.createBitmap(editingActivity.mediumParticle, 0, 0, editingActivity.mediumParticle.getWidth(), editingActivity.mediumParticle.getHeight(), editingActivity.rotationMatrix, true);


            // A second independent draw from the angle table; j is reused, and the earlier angle
            // is no longer needed once the matrix holds it.
            j = editingActivity.randomInRange(0, 12);
            j = editingActivity.rotationAngles[j];
            editingActivity.rotationMatrix.postRotate(j);
            // The tiny particle receives every rotation applied so far plus this second table
            // angle. Example: with the matrix at 0 and rotationIndex 0 on entry, a new index of 2,
            // a first table angle of 30 and a second of 60, the large particle turns 0 degrees,
            // the small and medium 210, and the tiny 270.
            editingActivity.tinyParticle = Bitmap.createBitmap(editingActivity.tinyParticle, 0, 0, editingActivity.tinyParticle.getWidth(), editingActivity.tinyParticle.getHeight(), editingActivity.rotationMatrix, true);
            // Leaves the matrix rotated by the new index value for the next tap. Continuing the
            // example, the matrix ends at 272 degrees, and the next tap's first postRotate adds
            // another 2 before rotating its large particle.
            editingActivity.rotationMatrix.postRotate(editingActivity.rotationIndex);
            // Adding the view last places it above the preview image state captured earlier in
            // this branch.
            editingActivity.editingLayout.addView(editingActivity.collageItemView);
        } else if (editingActivity.selectedEffect == 1) {

            CollageItemView.frameCount = 0;
            // Records the seed for this layer, the same step branch 0 takes before snapshotting.
            editingActivity.seedHistory.add(editingActivity.randomSeed);

            editingActivity.capturedBitmap = editingActivity.getBitmapFromView(editingActivity.editingLayout);
            editingActivity.previewImage.setImageBitmap(editingActivity.capturedBitmap);

            editingActivity.editingLayout.invalidate();
            // As in branch 0, the old overlay is removed only after its drawing has been captured
            // into the preview image.
            editingActivity.editingLayout.removeView(editingActivity.collageItemView);


            // Adds the previous tap's rotationIndex in degrees to the matrix that carries over
            // from earlier taps.
            editingActivity.rotationMatrix.postRotate(editingActivity.rotationIndex);
            editingActivity.collageItemView = new CollageItemView(editingActivity);
            // Decodes this branch's resource set (bb2, bb1, bb3, bb4) into the large, small,
            // medium and tiny fields in that order.
            editingActivity.largeParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.bb2);
            editingActivity.smallParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.bb1);
            editingActivity.mediumParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.bb3);
            editingActivity.tinyParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.bb4);


            // The same fixed square sizes as every other branch, so particle sizes do not depend
            // on which effect was chosen.
            editingActivity.largeParticle = Bitmap.createScaledBitmap(editingActivity.largeParticle, 70, 70, true);
            editingActivity.smallParticle = Bitmap.createScaledBitmap(editingActivity.smallParticle, 45, 45, true);
            editingActivity.mediumParticle = Bitmap.createScaledBitmap(editingActivity.mediumParticle, 60, 60, true);
            editingActivity.tinyParticle = Bitmap.createScaledBitmap(editingActivity.tinyParticle, 40, 40, true);

            editingActivity.largeParticle = Bitmap.createBitmap(editingActivity.largeParticle, 0, 0, editingActivity.largeParticle.getWidth(), editingActivity.largeParticle.getHeight(), editingActivity.rotationMatrix, true);
            // New index for the table lookup and for the trailing rotation at the end of this
            // branch.
            editingActivity.rotationIndex = editingActivity.randomInRange(0, 12);
            int j = editingActivity.rotationAngles[editingActivity.rotationIndex];
            editingActivity.rotationMatrix.postRotate(180);
            editingActivity.rotationMatrix.postRotate(j);
            // The small particle's rotated copy again goes to rotatedSmallParticle, leaving
            // smallParticle unrotated.
            editingActivity.rotatedSmallParticle = Bitmap.createBitmap(editingActivity.smallParticle, 0, 0, editingActivity.smallParticle.getWidth(), editingActivity.smallParticle.getHeight(), editingActivity.rotationMatrix, true);


            editingActivity.mediumParticle = Bitmap.createBitmap(editingActivity.mediumParticle, 0, 0, editingActivity.mediumParticle.getWidth(), editingActivity.mediumParticle.getHeight(), editingActivity.rotationMatrix, true);


            // A second independent table angle, applied only to the tiny particle and to every
            // later use of the matrix.
            j = editingActivity.randomInRange(0, 12);
            j = editingActivity.rotationAngles[j];
            editingActivity.rotationMatrix.postRotate(j);
            editingActivity.tinyParticle = Bitmap.createBitmap(editingActivity.tinyParticle, 0, 0, editingActivity.tinyParticle.getWidth(), editingActivity.tinyParticle.getHeight(), editingActivity.rotationMatrix, true);
            // Carries the new index forward into the matrix and into rotationIndex for the next
            // tap.
            editingActivity.rotationMatrix.postRotate(editingActivity.rotationIndex);
            editingActivity.editingLayout.addView(editingActivity.collageItemView);
        } else if (editingActivity.selectedEffect == 2) {

            // Unlike the other branches, this one does not append randomSeed to seedHistory, so a
            // tap on position 2 adds no entry to that list.
            CollageItemView.frameCount = 0;

            editingActivity.capturedBitmap = editingActivity.getBitmapFromView(editingActivity.editingLayout);
            editingActivity.previewImage.setImageBitmap(editingActivity.capturedBitmap);
            editingActivity.editingLayout.invalidate();
            editingActivity.editingLayout.removeView(editingActivity.collageItemView);
            // Here the new view is constructed before any change to the matrix, since this
            // branch's first postRotate comes after the decoding.
            editingActivity.collageItemView = new CollageItemView(editingActivity);
            editingActivity.rotationIndex = editingActivity.randomInRange(0, 12);
            // Decodes the stt1 to stt4 resources; note that stt1 goes to the large field and stt2
            // to the small field.
            editingActivity.largeParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.stt1);
            editingActivity.smallParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.stt2);
            editingActivity.mediumParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.stt3);
            editingActivity.tinyParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.stt4);
            // Applies the index drawn a few lines above as degrees; the large particle is rotated
            // by this combined matrix after scaling.
            editingActivity.rotationMatrix.postRotate(editingActivity.rotationIndex);

            editingActivity.largeParticle = Bitmap.createScaledBitmap(editingActivity.largeParticle, 70, 70, true);
            editingActivity.smallParticle = Bitmap.createScaledBitmap(editingActivity.smallParticle, 45, 45, true);
            editingActivity.mediumParticle = Bitmap.createScaledBitmap(editingActivity.mediumParticle, 60, 60, true);
            editingActivity.tinyParticle = Bitmap.createScaledBitmap(editingActivity.tinyParticle, 40, 40, true);

            editingActivity.largeParticle = Bitmap.createBitmap(editingActivity.largeParticle, 0, 0, editingActivity.largeParticle.getWidth(), editingActivity.largeParticle.getHeight(), editingActivity.rotationMatrix, true);
            editingActivity.rotationIndex = editingActivity.randomInRange(0, 12);
            int j = editingActivity.rotationAngles[editingActivity.rotationIndex];
            editingActivity.rotationMatrix.postRotate(180);
            editingActivity.rotationMatrix.postRotate(j);
            // Small and medium particles share this matrix state, as in the other branches.
            editingActivity.rotatedSmallParticle = Bitmap.createBitmap(editingActivity.smallParticle, 0, 0, editingActivity.smallParticle.getWidth(), editingActivity.smallParticle.getHeight(), editingActivity.rotationMatrix, true);


            editingActivity.mediumParticle = Bitmap.createBitmap(editingActivity.mediumParticle, 0, 0, editingActivity.mediumParticle.getWidth(), editingActivity.mediumParticle.getHeight(), editingActivity.rotationMatrix, true);


            // Second table angle for the tiny particle only.
            j = editingActivity.randomInRange(0, 12);
            j = editingActivity.rotationAngles[j];
            editingActivity.rotationMatrix.postRotate(j);
            editingActivity.tinyParticle = Bitmap.createBitmap(editingActivity.tinyParticle, 0, 0, editingActivity.tinyParticle.getWidth(), editingActivity.tinyParticle.getHeight(), editingActivity.rotationMatrix, true);
            // The matrix and rotationIndex left here are what the next tap starts from, whichever
            // branch it takes.
            editingActivity.rotationMatrix.postRotate(editingActivity.rotationIndex);
            editingActivity.editingLayout.addView(editingActivity.collageItemView);
        } else if (editingActivity.selectedEffect == 3) {

            CollageItemView.frameCount = 0;
            // Seed recorded for this layer; the branch otherwise follows the order of branch 0.
            editingActivity.seedHistory.add(editingActivity.randomSeed);
            editingActivity.capturedBitmap = editingActivity.getBitmapFromView(editingActivity.editingLayout);
            editingActivity.previewImage.setImageBitmap(editingActivity.capturedBitmap);
            editingActivity.editingLayout.invalidate();
            // Removal after the snapshot keeps the previous overlay's drawing in the preview
            // image.
            editingActivity.editingLayout.removeView(editingActivity.collageItemView);


            // Adds the carried-over rotationIndex as degrees before the large particle is rotated.
            editingActivity.rotationMatrix.postRotate(editingActivity.rotationIndex);
            editingActivity.collageItemView = new CollageItemView(editingActivity);
            // Decodes the ss1 to ss4 resources into the large, small, medium and tiny fields.
            editingActivity.largeParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.ss1);
            editingActivity.smallParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.ss2);
            editingActivity.mediumParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.ss3);
            editingActivity.tinyParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.ss4);


            // Scaled to 70, 45, 60 and 40 pixel squares before any rotation.
            editingActivity.largeParticle = Bitmap.createScaledBitmap(editingActivity.largeParticle, 70, 70, true);
            editingActivity.smallParticle = Bitmap.createScaledBitmap(editingActivity.smallParticle, 45, 45, true);
            editingActivity.mediumParticle = Bitmap.createScaledBitmap(editingActivity.mediumParticle, 60, 60, true);
            editingActivity.tinyParticle = Bitmap.createScaledBitmap(editingActivity.tinyParticle, 40, 40, true);

            editingActivity.largeParticle = Bitmap.createBitmap(editingActivity.largeParticle, 0, 0, editingActivity.largeParticle.getWidth(), editingActivity.largeParticle.getHeight(), editingActivity.rotationMatrix, true);
            // New index for this tap's first table angle and trailing rotation.
            editingActivity.rotationIndex = editingActivity.randomInRange(0, 12);
            int j = editingActivity.rotationAngles[editingActivity.rotationIndex];
            editingActivity.rotationMatrix.postRotate(180);
            editingActivity.rotationMatrix.postRotate(j);
            editingActivity.rotatedSmallParticle = Bitmap.createBitmap(editingActivity.smallParticle, 0, 0, editingActivity.smallParticle.getWidth(), editingActivity.smallParticle.getHeight(), editingActivity.rotationMatrix, true);


            // Medium particle rotated with the same matrix state as the small one.
            editingActivity.mediumParticle = Bitmap.createBitmap(editingActivity.mediumParticle, 0, 0, editingActivity.mediumParticle.getWidth(), editingActivity.mediumParticle.getHeight(), editingActivity.rotationMatrix, true);


            j = editingActivity.randomInRange(0, 12);
            j = editingActivity.rotationAngles[j];
            editingActivity.rotationMatrix.postRotate(j);
            // Tiny particle gets the extra second table angle on top.
            editingActivity.tinyParticle = Bitmap.createBitmap(editingActivity.tinyParticle, 0, 0, editingActivity.tinyParticle.getWidth(), editingActivity.tinyParticle.getHeight(), editingActivity.rotationMatrix, true);
            editingActivity.rotationMatrix.postRotate(editingActivity.rotationIndex);
            // The finished overlay view is added only after all four bitmaps are assigned.
            editingActivity.editingLayout.addView(editingActivity.collageItemView);
        } else if (editingActivity.selectedEffect == 4) {

            CollageItemView.frameCount = 0;
            // Seed recorded for this layer before the snapshot is taken.
            editingActivity.seedHistory.add(editingActivity.randomSeed);
            editingActivity.capturedBitmap = editingActivity.getBitmapFromView(editingActivity.editingLayout);
            editingActivity.previewImage.setImageBitmap(editingActivity.capturedBitmap);
            editingActivity.editingLayout.invalidate();
            editingActivity.editingLayout.removeView(editingActivity.collageItemView);


            // Matrix rotation by the previous tap's index value, as in branch 0.
            editingActivity.rotationMatrix.postRotate(editingActivity.rotationIndex);
            editingActivity.collageItemView = new CollageItemView(editingActivity);
            // Decodes the f1 to f4 resources into the four particle fields.
            editingActivity.largeParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.f1);
            editingActivity.smallParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.f2);
            editingActivity.mediumParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.f3);
            editingActivity.tinyParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.f4);


            // Same fixed sizes as the other branches.
            editingActivity.largeParticle = Bitmap.createScaledBitmap(editingActivity.largeParticle, 70, 70, true);
            editingActivity.smallParticle = Bitmap.createScaledBitmap(editingActivity.smallParticle, 45, 45, true);
            editingActivity.mediumParticle = Bitmap.createScaledBitmap(editingActivity.mediumParticle, 60, 60, true);
            editingActivity.tinyParticle = Bitmap.createScaledBitmap(editingActivity.tinyParticle, 40, 40, true);

            editingActivity.largeParticle = Bitmap.createBitmap(editingActivity.largeParticle, 0, 0, editingActivity.largeParticle.getWidth(), editingActivity.largeParticle.getHeight(), editingActivity.rotationMatrix, true);
            // New index value, later added to the matrix as degrees at the end of this branch.
            editingActivity.rotationIndex = editingActivity.randomInRange(0, 12);
            int j = editingActivity.rotationAngles[editingActivity.rotationIndex];
            editingActivity.rotationMatrix.postRotate(180);
            editingActivity.rotationMatrix.postRotate(j);
            // Rotated small particle stored apart from the unrotated smallParticle.
            editingActivity.rotatedSmallParticle = Bitmap.createBitmap(editingActivity.smallParticle, 0, 0, editingActivity.smallParticle.getWidth(), editingActivity.smallParticle.getHeight(), editingActivity.rotationMatrix, true);


            editingActivity.mediumParticle = Bitmap.createBitmap(editingActivity.mediumParticle, 0, 0, editingActivity.mediumParticle.getWidth(), editingActivity.mediumParticle.getHeight(), editingActivity.rotationMatrix, true);


            // Independent second angle for the tiny particle.
            j = editingActivity.randomInRange(0, 12);
            j = editingActivity.rotationAngles[j];
            editingActivity.rotationMatrix.postRotate(j);
            editingActivity.tinyParticle = Bitmap.createBitmap(editingActivity.tinyParticle, 0, 0, editingActivity.tinyParticle.getWidth(), editingActivity.tinyParticle.getHeight(), editingActivity.rotationMatrix, true);
            editingActivity.rotationMatrix.postRotate(editingActivity.rotationIndex);
            // View added last, once its particles are prepared.
            editingActivity.editingLayout.addView(editingActivity.collageItemView);
        } else if (editingActivity.selectedEffect == 5) {

            CollageItemView.frameCount = 0;
            // Seed appended for this layer.
            editingActivity.seedHistory.add(editingActivity.randomSeed);
            editingActivity.capturedBitmap = editingActivity.getBitmapFromView(editingActivity.editingLayout);
            editingActivity.previewImage.setImageBitmap(editingActivity.capturedBitmap);
            editingActivity.editingLayout.invalidate();
            editingActivity.editingLayout.removeView(editingActivity.collageItemView);


            // Adds the previous index value as degrees to the accumulated matrix.
            editingActivity.rotationMatrix.postRotate(editingActivity.rotationIndex);
            editingActivity.collageItemView = new CollageItemView(editingActivity);
            // Decodes the m1 to m4 resources into the four particle fields.
            editingActivity.largeParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.m1);
            editingActivity.smallParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.m2);
            editingActivity.mediumParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.m3);
            editingActivity.tinyParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.m4);


            // Scaled to the shared 70, 45, 60 and 40 pixel sizes.
            editingActivity.largeParticle = Bitmap.createScaledBitmap(editingActivity.largeParticle, 70, 70, true);
            editingActivity.smallParticle = Bitmap.createScaledBitmap(editingActivity.smallParticle, 45, 45, true);
            editingActivity.mediumParticle = Bitmap.createScaledBitmap(editingActivity.mediumParticle, 60, 60, true);
            editingActivity.tinyParticle = Bitmap.createScaledBitmap(editingActivity.tinyParticle, 40, 40, true);

            editingActivity.largeParticle = Bitmap.createBitmap(editingActivity.largeParticle, 0, 0, editingActivity.largeParticle.getWidth(), editingActivity.largeParticle.getHeight(), editingActivity.rotationMatrix, true);
            // New index for this tap's table lookup and trailing rotation.
            editingActivity.rotationIndex = editingActivity.randomInRange(0, 12);
            int j = editingActivity.rotationAngles[editingActivity.rotationIndex];
            editingActivity.rotationMatrix.postRotate(180);
            editingActivity.rotationMatrix.postRotate(j);
            // Small particle's rotated copy kept separate from its scaled original.
            editingActivity.rotatedSmallParticle = Bitmap.createBitmap(editingActivity.smallParticle, 0, 0, editingActivity.smallParticle.getWidth(), editingActivity.smallParticle.getHeight(), editingActivity.rotationMatrix, true);


            editingActivity.mediumParticle = Bitmap.createBitmap(editingActivity.mediumParticle, 0, 0, editingActivity.mediumParticle.getWidth(), editingActivity.mediumParticle.getHeight(), editingActivity.rotationMatrix, true);


            // Second table angle, affecting the tiny particle and the matrix carried forward.
            j = editingActivity.randomInRange(0, 12);
            j = editingActivity.rotationAngles[j];
            editingActivity.rotationMatrix.postRotate(j);
            editingActivity.tinyParticle = Bitmap.createBitmap(editingActivity.tinyParticle, 0, 0, editingActivity.tinyParticle.getWidth(), editingActivity.tinyParticle.getHeight(), editingActivity.rotationMatrix, true);
            editingActivity.rotationMatrix.postRotate(editingActivity.rotationIndex);
            // The new overlay view enters the layout only at this point.
            editingActivity.editingLayout.addView(editingActivity.collageItemView);
        } else if (editingActivity.selectedEffect == 6) {

            CollageItemView.frameCount = 0;
            // Seed appended before the layout is captured.
            editingActivity.seedHistory.add(editingActivity.randomSeed);

            editingActivity.capturedBitmap = editingActivity.getBitmapFromView(editingActivity.editingLayout);
            editingActivity.previewImage.setImageBitmap(editingActivity.capturedBitmap);
            editingActivity.editingLayout.invalidate();
            editingActivity.editingLayout.removeView(editingActivity.collageItemView);
            // In this branch the rotation comes directly after removing the old view, still before
            // the new view is constructed, which matches the order of branch 0.
            editingActivity.rotationMatrix.postRotate(editingActivity.rotationIndex);
            editingActivity.collageItemView = new CollageItemView(editingActivity);
            // Decodes but1, but2, but3 and butterflymix into the large, small, medium and tiny
            // fields.
            editingActivity.largeParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.but1);
            editingActivity.smallParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.but2);
            editingActivity.mediumParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.but3);
            editingActivity.tinyParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.butterflymix);

            // Fixed sizes applied before rotation, as everywhere else.
            editingActivity.largeParticle = Bitmap.createScaledBitmap(editingActivity.largeParticle, 70, 70, true);
            editingActivity.smallParticle = Bitmap.createScaledBitmap(editingActivity.smallParticle, 45, 45, true);
            editingActivity.mediumParticle = Bitmap.createScaledBitmap(editingActivity.mediumParticle, 60, 60, true);
            editingActivity.tinyParticle = Bitmap.createScaledBitmap(editingActivity.tinyParticle, 40, 40, true);

            editingActivity.largeParticle = Bitmap.createBitmap(editingActivity.largeParticle, 0, 0, editingActivity.largeParticle.getWidth(), editingActivity.largeParticle.getHeight(), editingActivity.rotationMatrix, true);
            // New index replacing the one just used at the start of this branch.
            editingActivity.rotationIndex = editingActivity.randomInRange(0, 12);
            int j = editingActivity.rotationAngles[editingActivity.rotationIndex];
            editingActivity.rotationMatrix.postRotate(180);
            editingActivity.rotationMatrix.postRotate(j);
            // Rotated small particle stored in its own field.
            editingActivity.rotatedSmallParticle = Bitmap.createBitmap(editingActivity.smallParticle, 0, 0, editingActivity.smallParticle.getWidth(), editingActivity.smallParticle.getHeight(), editingActivity.rotationMatrix, true);


            editingActivity.mediumParticle = Bitmap.createBitmap(editingActivity.mediumParticle, 0, 0, editingActivity.mediumParticle.getWidth(), editingActivity.mediumParticle.getHeight(), editingActivity.rotationMatrix, true);


            // Independent second angle for the tiny particle.
            j = editingActivity.randomInRange(0, 12);
            j = editingActivity.rotationAngles[j];
            editingActivity.rotationMatrix.postRotate(j);
            editingActivity.tinyParticle = Bitmap.createBitmap(editingActivity.tinyParticle, 0, 0, editingActivity.tinyParticle.getWidth(), editingActivity.tinyParticle.getHeight(), editingActivity.rotationMatrix, true);
            editingActivity.rotationMatrix.postRotate(editingActivity.rotationIndex);
            // The overlay view is added after all four particles are ready.
            editingActivity.editingLayout.addView(editingActivity.collageItemView);
        } else if (editingActivity.selectedEffect == 7) {
            CollageItemView.frameCount = 0;

            // Seed appended for this final branch, as in all the other branches except branch 2.
            editingActivity.seedHistory.add(editingActivity.randomSeed);

            editingActivity.capturedBitmap = editingActivity.getBitmapFromView(editingActivity.editingLayout);
            editingActivity.previewImage.setImageBitmap(editingActivity.capturedBitmap);
            editingActivity.editingLayout.invalidate();
            editingActivity.editingLayout.removeView(editingActivity.collageItemView);
            // Previous index value added to the matrix as degrees.
            editingActivity.rotationMatrix.postRotate(editingActivity.rotationIndex);
            editingActivity.collageItemView = new CollageItemView(editingActivity);
            // Decodes the c1 to c4 resources into the four particle fields.
            editingActivity.largeParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.c1);
            editingActivity.smallParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.c2);
            editingActivity.mediumParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.c3);
            editingActivity.tinyParticle = BitmapFactory.decodeResource(editingActivity.getResources(), R.drawable.c4);


            // Scaled to the same fixed square sizes.
            editingActivity.largeParticle = Bitmap.createScaledBitmap(editingActivity.largeParticle, 70, 70, true);
            editingActivity.smallParticle = Bitmap.createScaledBitmap(editingActivity.smallParticle, 45, 45, true);
            editingActivity.mediumParticle = Bitmap.createScaledBitmap(editingActivity.mediumParticle, 60, 60, true);
            editingActivity.tinyParticle = Bitmap.createScaledBitmap(editingActivity.tinyParticle, 40, 40, true);

            editingActivity.largeParticle = Bitmap.createBitmap(editingActivity.largeParticle, 0, 0, editingActivity.largeParticle.getWidth(), editingActivity.largeParticle.getHeight(), editingActivity.rotationMatrix, true);
            // New index drawn for the table lookup and for the carried-over rotation.
            editingActivity.rotationIndex = editingActivity.randomInRange(0, 12);
            int j = editingActivity.rotationAngles[editingActivity.rotationIndex];
            editingActivity.rotationMatrix.postRotate(180);
            editingActivity.rotationMatrix.postRotate(j);
            // Rotated copy of the small particle stored separately.
            editingActivity.rotatedSmallParticle = Bitmap.createBitmap(editingActivity.smallParticle, 0, 0, editingActivity.smallParticle.getWidth(), editingActivity.smallParticle.getHeight(), editingActivity.rotationMatrix, true);


            editingActivity.mediumParticle = Bitmap.createBitmap(editingActivity.mediumParticle, 0, 0, editingActivity.mediumParticle.getWidth(), editingActivity.mediumParticle.getHeight(), editingActivity.rotationMatrix, true);


            // Second independent table angle, applied to the tiny particle.
            j = editingActivity.randomInRange(0, 12);
            j = editingActivity.rotationAngles[j];
            editingActivity.rotationMatrix.postRotate(j);
            editingActivity.tinyParticle = Bitmap.createBitmap(editingActivity.tinyParticle, 0, 0, editingActivity.tinyParticle.getWidth(), editingActivity.tinyParticle.getHeight(), editingActivity.rotationMatrix, true);
            // Leaves the matrix and rotationIndex ready for the next tap.
            editingActivity.rotationMatrix.postRotate(editingActivity.rotationIndex);
            // Last step of the final branch; positions above 7 skip every branch and reach the end
            // of the method with no view added or removed.
            editingActivity.editingLayout.addView(editingActivity.collageItemView);
        }

    }


}
