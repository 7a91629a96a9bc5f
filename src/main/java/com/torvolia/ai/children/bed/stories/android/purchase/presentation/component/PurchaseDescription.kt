/*
 * Composables for a subscription purchase screen: a feature row with an icon and two texts, a
 * two-part plan picker, a selectable plan card with an optional discount badge and check mark, and
 * a full-width subscribe button. None of them keep state. Selection arrives as parameters and taps
 * leave through callbacks, so highlighting only changes when the caller updates its own state and
 * recomposes with new values. Colors come from the shared theme values purchaseTypeColor,
 * purchaseTypeColor2 and purchaseTypeBorder.
 */
package com.torvolia.ai.children.bed.stories.android.purchase.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.component.gradientButtonPurchaseBackground
import com.torvolia.ai.children.bed.stories.android.core.theme.purchaseTypeBorder
import com.torvolia.ai.children.bed.stories.android.core.theme.purchaseTypeColor
import com.torvolia.ai.children.bed.stories.android.core.theme.purchaseTypeColor2
import com.torvolia.ai.children.bed.stories.core.domain.qonversion.PurchaseType

/**
 * Draws a 32dp icon tinted purchaseTypeColor2, then a column with a bold 16sp title over a 14sp
 * description. The caller's modifier comes first in the chain, so anything it adds applies outside
 * this row's own width and padding. A null contentDescription makes accessibility services treat
 * the icon as decoration.
 */
@Composable
fun PurchaseDescription(modifier: Modifier = Modifier, title: String, desc: String,image: ImageVector) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Icon(
            modifier = Modifier.size(32.dp),
            imageVector = image,
            contentDescription = null,
            tint = purchaseTypeColor2
        )

        Column {

            Text(
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 0.dp),
                text = title,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                textAlign = TextAlign.Start,
                color = Color.Black
            )

            Text(
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 0.dp),
                text = desc,
                fontSize = 14.sp,
                textAlign = TextAlign.Start,
                color = Color.DarkGray
            )

        }

    }
}


/**
 * Stacks two 240dp-wide halves: the top half rounds only its top corners and the bottom half only
 * its bottom corners, so together they read as one rounded box. Each half compares purchaseType to
 * its own constant for its fill, border and text color, so a value equal to neither MONTHLY nor
 * YEARLY leaves both halves white with light gray borders.
 */
@Composable
fun PurchaseItem(modifier: Modifier = Modifier, purchaseType: PurchaseType, onClickMonthly: () -> Unit, onClickYearly: () -> Unit) {

    Column(modifier.width(240.dp)) {

        // The background comes before clickable and the border after it, so the border is drawn on
        // top of the fill and the press indication.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    if(purchaseType == PurchaseType.MONTHLY) purchaseTypeColor else Color.White,
                    RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 10.dp, bottomEnd = 0.dp, bottomStart = 0.dp
                    )
                )
                .clickable {
                    // Only reports the tap. The highlight moves only after the caller passes
                    // PurchaseType.MONTHLY back in.
                    onClickMonthly()
                }
                .border(
                    1.dp,
                    if(purchaseType == PurchaseType.MONTHLY) purchaseTypeBorder else Color.LightGray,
                    RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 10.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {

            // The label is dark gray when this half matches and light gray otherwise, which is the
            // only text cue for which plan is active.
            Text(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 20.dp),
                text = stringResource(R.string.trial),
                color = if(purchaseType == PurchaseType.MONTHLY) Color.DarkGray else Color.LightGray,
                style = MaterialTheme.typography.h3
            )

        }



        // Mirrors the top half for YEARLY, with the rounding flipped to the bottom corners and the
        // annual label.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    if(purchaseType == PurchaseType.YEARLY) purchaseTypeColor else Color.White,
                    RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp, bottomEnd = 10.dp, bottomStart = 10.dp
                    )
                )
                .clickable {
                    // As with the monthly half, the selection is only reported here, and the
                    // caller decides whether YEARLY becomes active.
                    onClickYearly()
                }
                .border(
                    1.dp,
                    if(purchaseType == PurchaseType.YEARLY) purchaseTypeBorder else Color.LightGray,
                    RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomStart = 10.dp,
                        bottomEnd = 10.dp
                    )
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {

            Text(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 20.dp),
                text = stringResource(R.string.annual),
                color = if(purchaseType == PurchaseType.YEARLY) Color.DarkGray else Color.LightGray,
                style = MaterialTheme.typography.h3
            )

        }

    }

}

/**
 * A selected card gets a 2dp border in purchaseTypeColor2 and an unselected one gets 1dp light
 * gray. For example, isSelected=true gives a 2dp purple-toned outline plus the check icon at the
 * end.
 */
@Composable
fun SelectSubscribe(isSelected: Boolean, discount: Boolean, title: String, desc: String, onClick: () -> Unit) {

    val borderColor = if (isSelected) purchaseTypeColor2 else Color.LightGray
    val borderWidth = if (isSelected) 2.dp else 1.dp

    // The order of steps sets the layout. The first padding is an outer margin that is neither
    // clickable nor bordered, background and border then follow the card shape, and the final 16dp
    // padding keeps the content clear of the border.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 4.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(12.dp)
            )
            .clickable {
                onClick()
            }
            .border(
                width = borderWidth,
                color = borderColor,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {




        // weight(1f) gives the text column all the width left after the badge and icon, which
        // pushes them to the end. wrapContentWidth(Start) keeps short text left-aligned inside
        // that space.
        Column(modifier = Modifier.weight(1f).wrapContentWidth(Alignment.Start)) {

            Text(
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 0.dp),
                text = title,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                textAlign = TextAlign.Start,
                color = purchaseTypeColor2
            )

            Text(
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 0.dp),
                text = desc,
                fontSize = 14.sp,
                textAlign = TextAlign.Start,
                color = Color.Black
            )

        }


        // The badge appears only when discount is true. Its text is a fixed literal rather than a
        // string resource.
        if(discount) {
            // The padding before background acts as a margin around the pill, and the padding
            // after it is the pill's inner spacing.
            Text(text = "SAVE 50%",
                modifier = Modifier
                    .padding(4.dp)
                    .background(purchaseTypeColor2, RoundedCornerShape(12.dp)) // rounded corners and background
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center)

        }

        // The check icon is added only when the card is selected, so selected cards have one more
        // item at the end of the row.
        if (isSelected) {

            Icon(
                modifier = Modifier.size(25.dp),
                imageVector = Icons.Filled.CheckCircle,
                contentDescription = null,
                tint = purchaseTypeColor2
            )
        }


    }

}


/**
 * The padding comes before clickable, so the 24dp side margins do not respond to taps. shadow
 * clips by default when given a positive elevation, so the gradient, border and text after it are
 * drawn inside the 16dp rounded shape.
 */
@Composable
fun ButtonSubscribe(modifier: Modifier = Modifier, onClick: () -> Unit) {

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 0.dp)
            .clickable {
                onClick()
            }
            .shadow(
                elevation = 15.dp,
                shape = RoundedCornerShape(16.dp),
                spotColor = Color.Black
            )
            .gradientButtonPurchaseBackground()
            .clip(RoundedCornerShape(16.dp))
            .border(2.dp, Color.White, RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The full-width Box lets align(Center) place the label in the middle of the button.
        // maxLines=1 keeps long translations to a single line.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = stringResource(R.string.tryPurchase),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.h3
            )
        }

    }

}
