/*
 * A GenData proxy whose calls are looked up by method name in answers and applied to the call's
 * arguments. The constructor installs the review and sentence lookups over the reviews map, and
 * tests add or replace answers with answer(). Because a sentence id packs review id and sentence
 * place, sentenceIds and convertSentenceIds2ReviewIds recover both with / 100 and % 100.
 */
package support;

import api.datasets.JsonDataset;

import general.GenData;
import general.Review;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Plays the library's caller: a GenData over reviews kept in memory. Sentence ids are
 * review id * 100 + the sentence's place in the text. Each test adds the answers its path calls; a
 * call with no answer fails.
 */
public class MemoryData implements InvocationHandler {

	/**
	 * Keyed by review id, in the order the reviews were given.
	 */
	public final Map<Integer, Review> reviews = new LinkedHashMap<>();
	/**
	 * Keyed by method name only, so overloads of a method share one answer.
	 */
	private final Map<String, Function<Object[], Object>> answers = new HashMap<>();
	/**
	 * Declared after answers, so the map exists before any call on the proxy reaches invoke.
	 */
	public final GenData db = (GenData) Proxy.newProxyInstance(GenData.class.getClassLoader(), new Class<?>[] { GenData.class }, this);

	public MemoryData(Review... reviews) {
		for (Review r : reviews) {
			this.reviews.put(r.getId(), r);
		}
		answer("getAllReviewIds", a -> ids(r -> true));
		answer("getReviewByID", a -> this.reviews.get(a[0]));
		// The dataset is computed by the JsonDataset itself against this same proxy, so its
		// lookups come back to the answers here.
		answer("getReviewIDs", a -> ((JsonDataset) a[0]).createDataset(db).computeReviewDataset());
		answer("getSentenceIDs", a -> ((JsonDataset) a[0]).createDataset(db).computeSentenceDataset());
		answer("convertReviewIds2SentenceIds", a -> sentences((Collection<Integer>) a[0]));
		answer("convertSentenceIds2ReviewIds", a -> {
			Set<Integer> result = new TreeSet<>();
			for (Integer sid : (Collection<Integer>) a[0]) {
				// Integer division drops the sentence place, so 305 gives review 3; sentences of
				// the same review merge in the TreeSet.
				result.add(sid / 100);
			}
			return result;
		});
	}

	public static Review review(int id, String content, String product, String date) {
		return new Review(id, "Title " + id, content, null, null, null, null, "https://www.shop" + id + ".de/r/" + id, product, "Brand", date);
	}

	public MemoryData answer(String method, Function<Object[], Object> answer) {
		answers.put(method, answer);
		// Returns this so answers chain; a later answer for the same name replaces the earlier
		// one.
		return this;
	}

	public Set<Integer> ids(Predicate<Review> filter) {
		Set<Integer> result = new TreeSet<>();
		for (Review r : reviews.values()) {
			if (filter.test(r)) {
				result.add(r.getId());
			}
		}
		return result;
	}

	public Set<Integer> sentences(Collection<Integer> reviewIds) {
		Set<Integer> result = new TreeSet<>();
		for (Integer rid : reviewIds) {
			// Splits the content again on each pass. A review 3 with two sentences gives 300 and
			// 301.
			for (int i = 0; i < sentenceTexts(rid).length; i++) {
				result.add(rid * 100 + i);
			}
		}
		return result;
	}

	/** The sentences of a review: its content cut after each '.', '!' and '?'. */
	public String[] sentenceTexts(int reviewId) {
		// The lookbehind keeps each mark on its sentence, and \s* swallows the spaces after it, so
		// "Gut. Schlecht!" gives "Gut." and "Schlecht!". An id missing from reviews throws
		// NullPointerException.
		return reviews.get(reviewId).getContent().split("(?<=[.!?])\\s*");
	}

	/** Sentence ids, over all reviews, whose text passes the filter. */
	public Set<Integer> sentenceIds(Predicate<String> filter) {
		Set<Integer> result = new TreeSet<>();
		for (int sid : sentences(reviews.keySet())) {
			// sid / 100 picks the review and sid % 100 picks the sentence within it.
			if (filter.test(sentenceTexts(sid / 100)[sid % 100])) {
				result.add(sid);
			}
		}
		return result;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		Function<Object[], Object> answer = answers.get(method.getName());
		if (answer == null) {
			throw new UnsupportedOperationException(method.getName());
		}
		// The proxy passes null for methods without parameters; an empty array lets every answer
		// read a[] the same way.
		return answer.apply(args == null ? new Object[0] : args);
	}
}
