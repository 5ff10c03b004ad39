/*
 * Checks that an AnnotatedText's hash depends on its set of annotations, not on the order they
 * were added.
 */
package api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class AnnotatedTextTest {

	@Test
	void hashDoesNotDependOnAnnotationOrder() {
		AnnotatedText a = new AnnotatedText("Das Display ist gut.");
		a.addAnnotation(0, 2, "neg");
		a.addAnnotation(4, 10, "pos");
		AnnotatedText b = new AnnotatedText("Das Display ist gut.");
		b.addAnnotation(4, 10, "pos");
		b.addAnnotation(0, 2, "neg");
		assertEquals(a.computeHash(), b.computeHash());

		// One extra annotation on b must change its hash.
		b.addAnnotation(16, 18, "pos");
		assertNotEquals(a.computeHash(), b.computeHash());
	}
}
