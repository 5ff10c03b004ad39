package datasets.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class VisualizationOptionsTest {

	@Test
	void eachOptionsGetsItsOwnUuid() {
		VisualizationOptions a = new VisualizationOptions("Cloud", VisualizationType.CLUSTER_SCATTER, List.of("Display"));
		VisualizationOptions b = new VisualizationOptions("Cloud", VisualizationType.CLUSTER_SCATTER, List.of("Display"));
		assertNotEquals(a.getUuid(), b.getUuid());
		assertEquals(a.getUuid(), UUID.fromString(a.getUuid()).toString());
	}
}
