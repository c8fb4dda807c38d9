/*
 * Exercises the LaTeX library directly. LatexParser.parse turns a formula into a root LatexNode
 * whose children are pieces with icon sizes, and LatexSpanBuilder.parse turns text with tex,
 * dotline, dashline and img tags into a SpannableStringBuilder of spans. Both report problems to
 * the shared listener, which gathers them in errors, so tests assert on what was reported as well
 * as on the result. setUp initialises the LaTeXtConfig singleton with the Robolectric application
 * before each test.
 */
package com.example.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.edu.ev.latex.android.LatexSpanBuilder;
import com.edu.ev.latex.android.span.CustomImageSpan;
import com.edu.ev.latex.android.span.TeXIconSpan;
import com.edu.ev.latex.android.span.decoration.DashLineDecoration;
import com.edu.ev.latex.android.span.decoration.DotLineDecoration;
import com.edu.ev.latex.android.span.decoration.LineDecorationSpan;
import com.edu.ev.latex.config.LaTeXtConfig;
import com.edu.ev.latex.core.LatexNode;
import com.edu.ev.latex.core.LatexParser;
import com.edu.ev.latex.core.listener.ParseErrorListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The LaTeX parser on a few formulas and malformed ones, and the span builder's fallbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LatexParserTest {

    /**
     * JUnit creates a new instance for each test method, so this list starts empty in every test.
     */
    private final List<Throwable> errors = new ArrayList<>();
    private final ParseErrorListener listener = new ParseErrorListener() {
        @Override
        public void onError(Throwable err) {
            errors.add(err);
        }
    };

    @Before
    public void setUp() {
        // Runs before every test, so each parser or builder call below sees an initialised config.
        LaTeXtConfig.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    private LatexNode parse(String tex) {
        // Every parse uses size 40f and the same listener, so errors keep adding up across calls
        // within one test unless cleared.
        return LatexParser.parse(tex, 40f, listener, 0);
    }

    @Test
    public void wellFormedFormulasParseWithoutErrors() {
        String[] formulas = {
                "x^2+\\frac{1}{2}",
                "\\sqrt[3]{x+1}-\\sqrt{2}",
                "\\left(\\frac{a}{b}\\right)^{n}",
                "\\alpha\\times\\beta\\leq\\pi r^2",
                "\\begin{cases}x+y=1\\\\x-y=3\\end{cases}",
                "2H_2+O_2\\xrightarrow{点燃}2H_2O",
                "\\overline{AB}\\parallel\\vec{a}",
                "\\lim_{x\\to 0}\\frac{\\sin x}{x}=1",
                "\\text{面积}S=\\dfrac{1}{2}ah",
        };
        // Errors are checked after each formula, so the first formula that reports one fails the
        // test, and the list in the message names its errors.
        for (String tex : formulas) {
            LatexNode root = parse(tex);
            assertTrue(tex + ": " + errors, errors.isEmpty());
            assertFalse(tex, root.getChildren().isEmpty());
            // Every piece, not just the first, must have a positive width and height.
            for (LatexNode piece : root.getChildren()) {
                assertTrue(tex, piece.iconWidth() > 0);
                assertTrue(tex, piece.iconHeight() > 0);
            }
        }
    }

    @Test
    public void formulasBreakAfterRelationsAndBinarySigns() {
        // a + b = c: pieces "a+", "b=", "c", so a TextView can wrap between them.
        assertEquals(3, parse("a+b=c").getChildren().size());
        // A leading minus is unary and does not break.
        assertEquals(1, parse("-x").getChildren().size());
        // Groups stay whole.
        assertEquals(1, parse("{a+b}").getChildren().size());
        // One check covers all three parses above, since errors is never cleared between them.
        assertTrue(errors.isEmpty());
    }

    @Test
    public void fractionIsTallerThanItsParts() {
        // The single piece of "x" serves as the baseline for the fraction's height.
        LatexNode x = parse("x").getChildren().get(0);
        LatexNode frac = parse("\\frac{x}{y}").getChildren().get(0);
        assertTrue(frac.iconHeight() > x.iconHeight());
        // A positive depth means the fraction reaches below the baseline.
        assertTrue(frac.iconDepth() > 0);
    }

    @Test
    public void starredHspaceIsASpaceLikeHspace() {
        LatexNode starred = parse("a\\hspace*{1em}b");
        assertTrue(errors.toString(), errors.isEmpty());
        // Compares only the first piece's width, so both spellings must lay out that piece the
        // same way.
        assertEquals(parse("a\\hspace{1em}b").getChildren().get(0).iconWidth(), starred.getChildren().get(0).iconWidth());
    }

    @Test
    public void malformedFormulaIsReportedAndShownAsItsSource() {
        // Unbalanced braces must give exactly one error, yet still return one visible piece
        // instead of an empty root.
        LatexNode root = parse("\\frac{1}{");
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).getMessage(), errors.get(0).getMessage().contains("Missing }"));
        assertEquals(1, root.getChildren().size());
        assertTrue(root.getChildren().get(0).iconWidth() > 0);

        errors.clear();
        // Cleared first so this error count covers only the unknown command.
        parse("\\nosuchcommand{x}");
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).getMessage().contains("Unknown command"));

        errors.clear();
        // Only the count is checked for the double superscript, not the message text.
        parse("x^2^3");
        assertEquals(1, errors.size());
    }

    @Test
    public void spanBuilderRendersTexTagsAsFormulaSpans() {
        LatexSpanBuilder builder = new LatexSpanBuilder(RuntimeEnvironment.getApplication(), 40f, 0, 1000, 0, listener, null);
        SpannableStringBuilder text = builder.parse("<p>求 <tex>x^2+1</tex> 的值</p>");
        assertTrue(errors.isEmpty());
        TeXIconSpan[] spans = text.getSpans(0, text.length(), TeXIconSpan.class);
        assertEquals(2, spans.length);
        assertTrue(text.toString().contains("求 "));
        assertTrue(text.toString().contains("的值"));
    }

    @Test
    public void aStyleOverAFormulaDoesNotStopTheParse() {
        LatexSpanBuilder builder = new LatexSpanBuilder(RuntimeEnvironment.getApplication(), 40f, 0, 1000, 0, listener, null);
        SpannableStringBuilder styled = new SpannableStringBuilder("求 <tex>x^2+1</tex>");
        // The red span runs from index 2 to the end, so it covers the whole tex tag the builder
        // must still find.
        styled.setSpan(new ForegroundColorSpan(Color.RED), 2, styled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder text = builder.parse(styled);
        // Expects the same two formula spans as the unstyled text in the previous test.
        assertEquals(2, text.getSpans(0, text.length(), TeXIconSpan.class).length);
    }

    @Test
    public void dottedAndDashedTagsDrawTheirOwnLines() throws Exception {
        LatexSpanBuilder builder = new LatexSpanBuilder(RuntimeEnvironment.getApplication(), 40f, 0, 1000, 0, listener, null);
        SpannableStringBuilder text = builder.parse("<dotline>ab</dotline><dashline>cd</dashline>");
        LineDecorationSpan span = text.getSpans(0, text.length(), LineDecorationSpan.class)[0];
        // Reads the private field named "lines" by reflection, so renaming that field breaks this
        // test.
        java.lang.reflect.Field field = LineDecorationSpan.class.getDeclaredField("lines");
        field.setAccessible(true);
        List<?> lines = (List<?>) field.get(span);
        // The order of the decorations follows the order of the tags: dotted first, dashed second.
        assertEquals(DotLineDecoration.class, lines.get(0).getClass());
        assertEquals(DashLineDecoration.class, lines.get(1).getClass());
    }

    @Test
    public void unreadableDataTexFallsBackToTheServerImage() {
        LatexSpanBuilder builder = new LatexSpanBuilder(RuntimeEnvironment.getApplication(), 40f, 0, 1000, 0, listener, null);
        SpannableStringBuilder text = builder.parse(
                "<img class=\"latex\" data-tex=\"%5Cfrac%7B1%7D%7B\" src=\"formula/1.png\" style=\"width:40px;height:20px\"/>");
        // Without a usable formula typeface every data-tex formula is shown as the server's image
        // without being parsed; with one, the parse error is reported first.
        assertEquals(!LaTeXtConfig.INSTANCE.shouldFallback(), !errors.isEmpty());
        // Either way, exactly one image span with a drawable replaces the tag, and no formula span
        // is made.
        CustomImageSpan[] images = text.getSpans(0, text.length(), CustomImageSpan.class);
        assertEquals(1, images.length);
        assertNotNull(images[0].getDrawable());
        assertEquals(0, text.getSpans(0, text.length(), TeXIconSpan.class).length);
    }
}
